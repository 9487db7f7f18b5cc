/*
 * Turns a task success callback into a value for a coroutine producer by decoding the raw bytes as
 * UTF-8 JSON with the matching view model's parser and list type. The kind decides the view model
 * cast and the element type, so the model and channel passed in must match it.
 */
package app.caffeine.sync

import androidx.lifecycle.ViewModel
import app.caffeine.info.Info
import ui.info.InfoViewModel
import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.google.android.gms.tasks.OnSuccessListener
import kotlinx.coroutines.channels.ProducerScope
import logcat.logcat

// Decodes a downloaded JSON list and sends it to the waiting producer; kind 0 carries drinks, any other kind info entries.
internal class DrinkListSuccessListener(
    private val model: ViewModel,
    private val channel: ProducerScope<*>,
    private val kind: Int,
) : OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                val vm = model as CaffeineViewModel
                @Suppress("UNCHECKED_CAST")
                val producer = channel as ProducerScope<List<Drink>>
                val raw = String(result as ByteArray, Charsets.UTF_8)
                // A JSON null becomes an empty list, while malformed JSON throws from fromJson.
                val parsed = vm.drinkParser.adapter<List<Drink>>(vm.drinkListType).fromJson(raw) ?: listOf()
                producer.logcat { "Got drinks: $parsed" }
                // Only the drinks path clears the loading flag.
                vm.loading.set(false)
                // trySend never suspends, so if the channel is closed the list is dropped without
                // an error.
                producer.trySend(parsed)
            }
            else -> {
                val vm = model as InfoViewModel
                @Suppress("UNCHECKED_CAST")
                val producer = channel as ProducerScope<List<Info>>
                val raw = String(result as ByteArray, Charsets.UTF_8)
                val parsed = vm.jsonParser.adapter<List<Info>>(vm.infoListType).fromJson(raw) ?: listOf()
                producer.logcat { "Got info list: $parsed" }
                producer.trySend(parsed)
            }
        }
    }
}
