/*
 * Holds a list of facts, shows them through state flows, and loads them from a JSON file in
 * Firebase Storage. The init block calls refreshData, which launches the LoadInfoFlow block on the
 * IO dispatcher. fetchRemoteData supplies the downloaded list as a flow and picks a translated
 * file when the device language matches. filter searches infoList and writes its result to
 * infoState, so it can only narrow whatever infoList holds when it runs.
 */
package ui.info

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.talvarex.dev.caffeinme.CaffeInMeAppBase
import com.talvarex.dev.caffeinme.domain.info.InfoModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import java.lang.reflect.Type
import java.util.Locale
import logcat.LogPriority
import logcat.logcat

class InfoViewModel(
    applicationContext: CaffeInMeAppBase
) : ViewModel() {

    private val appContext = applicationContext

    /**
     * The unfiltered facts that filter searches; a blank query emits this same list object into
     * infoState.
     */
    val infoList: ArrayList<InfoModel> = ArrayList()

    val infoState: MutableStateFlow<List<InfoModel>> = MutableStateFlow(emptyList())
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * The Moshi type for a list of InfoModel, needed because the list's element type is erased at
     * runtime; KotlinJsonAdapterFactory lets Moshi build adapters for Kotlin classes by
     * reflection.
     */
    private val infoListType: Type =
        Types.newParameterizedType(MutableList::class.java, InfoModel::class.java)
    private val jsonParser: Moshi =
        Moshi.Builder().apply {
            add(KotlinJsonAdapterFactory())
        }.build()

    internal fun fetchRemoteData(): Flow<List<InfoModel>> {
        // Each collection sends one list: the parsed facts, or an empty list when Play services
        // are missing, setup throws, or the download fails or is cancelled.
        return callbackFlow {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS) {
                try {
                    val storage = Firebase.storage
                    val storageRef = storage.reference
                    val jsonRef = storageRef.child("json")
                    val locale = Locale.getDefault().language.lowercase(Locale.ROOT)
                    // File name suffix for a translated file, e.g. "_ro"; empty for the default file
                    val localeSuffix = listOf("ro").firstOrNull {
                        it == locale
                    }?.let {
                        if (it.isNotBlank()) "_$it" else it
                    }.orEmpty()
                    // With device language "ro" this reads json/caffeine_info_ro.json; any other
                    // language, for example "en", matches nothing and reads
                    // json/caffeine_info.json.
                    val infoRef = jsonRef.child("caffeine_info$localeSuffix.json")

                    // Long.MAX_VALUE lifts the download size limit, so the whole file is read into
                    // memory at once.
                    infoRef.getBytes(Long.MAX_VALUE)
                        .addOnSuccessListener { bytes ->
                            // A file that does not parse as a list of facts gives none, as a failed
                            // download does.
                            trySend(
                                runCatching { jsonParser.adapter<List<InfoModel>>(infoListType).fromJson(String(bytes)) }
                                    .getOrNull() ?: emptyList()
                            )
                        }
                        .addOnFailureListener {
                            logcat(LogPriority.ERROR) {
                                "Failed to fetch remote data: ${it.stackTraceToString()}"
                            }
                            trySend(emptyList())
                        }
                        .addOnCanceledListener {
                            logcat(LogPriority.ERROR) {
                                "Failed to fetch remote data: exception cancelled"
                            }
                            trySend(emptyList())
                        }
                } catch (e: Exception) {
                    logcat(LogPriority.ERROR) {
                        "Failed to fetch remote data: ${e.stackTraceToString()}"
                    }
                    trySend(emptyList())
                }
            } else {
                logcat(LogPriority.ERROR) { "No google services detected" }
                trySend(emptyList())
            }

            // Keeps the flow open after the single send until the collector cancels, because the
            // listeners send asynchronously and returning earlier would close the channel first.
            awaitClose {}
        }
    }

    init {
        // Starts a load as soon as the view model is created, so the screen does not wait for a
        // manual refresh.
        refreshData()
    }

    /** Loads the facts again: the pull-to-refresh action. */
    fun refreshData() {
        // Runs within viewModelScope, so the load is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO, block = LoadInfoFlow(this, null))
    }

    /** Shows the facts whose title or description holds [query]; a blank query shows them all. */
    fun filter(query: String) {
        // viewModelScope runs this on the main dispatcher, and each call starts its own coroutine.
        viewModelScope.launch { filterInfoSuspend(query, this@InfoViewModel) }
    }
}

/** The activity's InfoViewModel from its view-model factory: the instance its own `by viewModels()` holds. */
val ComponentActivity.infoViewModel: InfoViewModel
    get() = ViewModelProvider(this)[InfoViewModel::class.java]
