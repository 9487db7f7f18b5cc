package ui.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.LogLevel
import app.logging.LogTags
import app.logging.LoggerHolder
import app.util.ListSortSpec
import com.talvarex.dev.caffeinme.CaffeInMeAppBase
import com.talvarex.dev.caffeinme.domain.info.InfoModel
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import k2.F_2
import k2.a_2
import k2.w_2
import k2.z
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Locale

class InfoViewModel(
    applicationContext: CaffeInMeAppBase
) : ViewModel() {

    private val appContext = applicationContext

    /**
     * Holds the full sorted list; filterInfoSuspend reads it to filter and to restore after a
     * blank query.
     */
    val infoList: ArrayList<InfoModel> = ArrayList()

    val infoState: MutableStateFlow<List<InfoModel>> = MutableStateFlow(emptyList())
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val infoListType: l2.c =
        F_2.e(MutableList::class.java, InfoModel::class.java)
    private val jsonParser: z =
        z(
            w_2().apply {
                a(a_2(6))
            },
        )

    private fun fetchRemoteData(): Flow<List<InfoModel>> {
        return callbackFlow {
            // A nonzero result skips the download and sends an empty list, so the screen still
            // leaves its loading state.
            if (V0.e.d.c(appContext, V0.f.a) == 0) {
                try {
                    val storage = Firebase.storage
                    val storageRef = storage.reference
                    val jsonRef = storageRef.child("json")
                    // Lowercasing with Locale.ROOT keeps the match independent of the device's own
                    // casing rules.
                    val locale = Locale.getDefault().language.lowercase(Locale.ROOT)
                    // File name suffix for a translated file, e.g. "_ro"; empty for the default file
                    val localeSuffix = listOf("ro").firstOrNull {
                        it == locale
                    }?.let {
                        if (it.isNotBlank()) "_$it" else it
                    }.orEmpty()
                    // Device language "ro" loads "caffeine_info_ro.json"; any other language loads
                    // "caffeine_info.json".
                    val infoRef = jsonRef.child("caffeine_info$localeSuffix.json")

                    val ONE_MEGABYTE: Long = Long.MAX_VALUE
                    // Each listener sends exactly one list, so the collector always gets one
                    // emission and the loading flag is cleared on success, failure or cancellation
                    // alike.
                    infoRef.getBytes(ONE_MEGABYTE)
                        .addOnSuccessListener { bytes ->
                            trySend(
                                jsonParser.jsonReader(infoListType).fromJson(String(bytes))
                                    ?: emptyList()
                            )
                        }
                        .addOnFailureListener {
                            val priority = LogLevel.ERROR
                            val logger = LoggerHolder.logger
                            if (logger.isLoggable(priority)) {
                                logger.log(
                                    priority,
                                    LogTags.outerClassName(this),
                                    "Failed to fetch remote data: ${it.stackTraceToString()}"
                                )
                            }
                            trySend(emptyList())
                        }
                        .addOnCanceledListener {
                            val priority = LogLevel.ERROR
                            val logger = LoggerHolder.logger
                            if (logger.isLoggable(priority)) {
                                logger.log(
                                    priority,
                                    LogTags.outerClassName(this),
                                    "Failed to fetch remote data: exception cancelled"
                                )
                            }
                            trySend(emptyList())
                        }
                } catch (e: Exception) {
                    val priority = LogLevel.ERROR
                    val logger = LoggerHolder.logger
                    if (logger.isLoggable(priority)) {
                        logger.log(
                            priority,
                            LogTags.outerClassName(this),
                            "Failed to fetch remote data: ${e.stackTraceToString()}"
                        )
                    }
                    trySend(emptyList())
                }
            } else {
                val priority = LogLevel.ERROR
                val logger = LoggerHolder.logger
                if (logger.isLoggable(priority)) {
                    logger.log(priority, LogTags.outerClassName(this), "No google services detected")
                }
                trySend(emptyList())
            }

            // callbackFlow needs awaitClose; the channel is never closed here, so collection runs
            // until viewModelScope is cancelled.
            awaitClose {}
        }
    }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            loadingState.emit(true)
            fetchRemoteData()
                .catch { loadingState.emit(false) }
                .collectLatest { data ->
                    val sortedList = data.sortedWith(ListSortSpec(10))
                    // infoList is refilled before infoState emits, so a filter run after the
                    // emission sees the same items.
                    infoList.clear()
                    infoList.addAll(sortedList)
                    infoState.emit(sortedList)
                    // Keeps the loading indicator up for 1.5 s after the data arrives; a newer
                    // emission would cancel this wait.
                    delay(1500L)
                    loadingState.emit(false)
                }
        }
    }
}
