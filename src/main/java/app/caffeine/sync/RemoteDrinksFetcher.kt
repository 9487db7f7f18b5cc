/*
 * Downloads the drinks JSON from Firebase Storage and sends the parsed list into a producer
 * channel. It sends an empty list instead when Play services are missing or the download fails.
 * fetch starts the download and attaches success and failure listeners that each send a list and
 * then close the channel. Meanwhile fetch suspends in awaitClose until the channel closes or the
 * collector cancels.
 */
package app.caffeine.sync

import com.talvarex.dev.caffeinme.domain.drink.Drink
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import app.util.GeneralUtils
import logcat.LogPriority
import logcat.logcat

/**
 * Downloads the remote drinks.json file from Firebase Storage and emits
 * the parsed list of Drink objects through the provided channel.
 */
internal class RemoteDrinksFetcher(
    private val repository: CaffeineViewModel
) {

    suspend fun fetch(channel: ProducerScope<List<Drink>>) {
        val hasGoogleServices = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(repository.applicationContext) == ConnectionResult.SUCCESS
        // Without Play services no download is tried. The collector gets one empty list, but the
        // channel is never closed here, so awaitClose keeps the producer open until the collector
        // cancels.
        if (!hasGoogleServices) {
            channel.logcat(LogPriority.ERROR) { "No google services detected" }
            channel.trySend(emptyList())
            channel.awaitClose { }
            return
        }
        try {
            val httpsReference = Firebase.storage.reference.child("json").child("drinks.json")
            // Passing Long.MAX_VALUE as the maximum download size means this call sets no
            // practical size limit.
            httpsReference.getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(
                    object : OnSuccessListener<ByteArray?> {
                        // The bytes are decoded with the view model's Moshi adapter for
                        // drinkListType, and a null parse result becomes an empty list.
                        override fun onSuccess(bytes: ByteArray?) {
                            // The list goes to the channel. Closing the
                            // channel releases the awaitClose below.
                            val list: List<Drink> = repository.drinkParser.adapter<List<Drink>>(repository.drinkListType).fromJson(bytes!!.decodeToString()) ?: emptyList()
                            channel.trySend(list)
                            channel.close()
                        }
                    },
                )
                .addOnFailureListener(
                    object : OnFailureListener {
                        override fun onFailure(e: Exception) {
                            channel.logcat(LogPriority.ERROR) {
                                "Failed to fetch remote data: ".plus(GeneralUtils.stackTraceToString(e))
                            }
                            channel.trySend(emptyList())
                            channel.close()
                        }
                    },
                )
                .addOnCanceledListener(
                    object : OnCanceledListener {
                        override fun onCanceled() {
                        }
                    },
                )
        } catch (boxed: Exception) {
            // Only exceptions thrown while building or starting the request reach this block.
            // After it sends the empty list, the method still waits in awaitClose with the channel
            // left open.
            channel.logcat(LogPriority.ERROR) {
                "Failed to fetch remote data: ".plus(GeneralUtils.stackTraceToString(boxed))
            }
            channel.trySend(emptyList())
        }
        channel.awaitClose { }
    }
}
