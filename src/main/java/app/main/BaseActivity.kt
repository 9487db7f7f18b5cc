/*
 * Base of the app's activities. A listener added at construction injects the fields through Hilt's
 * generated components as soon as a context exists. onCreate then lets the app draw behind the
 * system bars and follows the stored theme to restyle those bars on the main thread. It also
 * registers the billing observer with the lifecycle. Subclasses extend inject for their own
 * fields, and view models are resolved through Hilt's activity factory.
 */
package app.main

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.lifecycleScope
import app.billing.BillingObserver
import app.settings.AppTheme
import app.settings.PreferenceKeys
import androidx.lifecycle.ViewModelProvider
import com.talvarex.dev.caffeinme.ActivityComponentImpl
import com.talvarex.dev.caffeinme.AppComponentImpl
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Both injected fields must be set before onCreate runs, because onCreate reads them and an unset
 * lateinit property throws.
 */
abstract class BaseActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    /**
     * The settings store; onCreate's theme collector reads it.
     */
    @Inject
    lateinit var dataStore: DataStore<Preferences>
    /**
     * Receives this activity's lifecycle events once onCreate adds it as an observer.
     */
    @Inject
    internal lateinit var billingClientLifecycle: BillingObserver

    /** Hilt's activity component manager: the activity component, over the retained one. */
    private val componentManager = ActivityComponentManager(this)

    init {
        // Fields are injected once a context is available, before onCreate.
        addOnContextAvailableListener { inject() }
    }

    /**
     * inject casts this result to ActivityComponentImpl, so the manager must produce that type.
     */
    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** Injects the fields every activity reads; an activity's own Hilt base adds its fields. */
    open fun inject() {
        // This cast throws ClassCastException for any other component type. appComponent gives the
        // application-level graph that both fields are taken from.
        val appComponent = (generatedComponent() as ActivityComponentImpl).appComponent
        billingClientLifecycle = AppComponentImpl.createActivityComponentBuilder(appComponent)
        @Suppress("UNCHECKED_CAST")
        dataStore = appComponent.dataStoreProvider.get() as DataStore<Preferences>
    }

    /** View models come from the view-model component of this activity's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        // ComponentActivity's onCreate dispatches the context-available listeners, so inject has
        // run and both lateinit fields are set once this returns.
        super.onCreate(savedInstanceState)
        // Turn off the decor fitting system windows, so the app handles insets itself
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Collects for as long as the activity lives. collectLatest cancels a theme change still
        // in progress when newer preferences arrive.
        lifecycleScope.launch(Dispatchers.IO) {
            // collectLatest restarts the block on every emission, so any stored preference edit
            // re-runs the when and reapplies the bar styles, not only a theme change.
            dataStore.data.collectLatest {
                // With no stored theme, Auto is used.
                when (AppTheme.fromName (it[PreferenceKeys.appTheme] ?: AppTheme.Auto.name)) {
                    // enableEdgeToEdge touches the window, so each branch switches to the main
                    // thread first. Auto uses a white scrim in light mode and #FF313131 in dark
                    // mode, and the system picks between them.
                    AppTheme.Auto -> withContext(Dispatchers.Main) {
                        // SystemBarStyle.auto takes the light scrim first and the dark scrim
                        // second, and the same pair is given to both the status bar and the
                        // navigation bar.
                        enableEdgeToEdge(
                            statusBarStyle = SystemBarStyle.auto(
                                Color.parseColor("#FFFFFFFF"),
                                Color.parseColor("#FF313131"),
                            ),
                            navigationBarStyle = SystemBarStyle.auto(
                                Color.parseColor("#FFFFFFFF"),
                                Color.parseColor("#FF313131"),
                            ),
                        )
                    }
                    // Light forces a white scrim on the bars whatever the system night mode is.
                    AppTheme.Light -> withContext(Dispatchers.Main){
                        // Passed positionally, this style fills only the statusBarStyle parameter;
                        // the navigation bar takes enableEdgeToEdge's default style.
                        enableEdgeToEdge(
                            SystemBarStyle.light(
                                Color.parseColor("#FFFFFFFF"),
                                Color.parseColor("#FFFFFFFF")
                            )
                        )
                    }
                    // Dark forces the #FF313131 scrim on the bars whatever the system night mode
                    // is.
                    AppTheme.Dark -> withContext(Dispatchers.Main) {
                        // Again only the status bar gets this style; dark takes a single scrim,
                        // and the navigation bar uses enableEdgeToEdge's default.
                        enableEdgeToEdge(
                            SystemBarStyle.dark(
                                Color.parseColor("#FF313131")
                            )
                        )
                    }
                }
            }
        }
        // The billing observer then receives this activity's lifecycle events.
        lifecycle.addObserver(billingClientLifecycle)
    }
}
