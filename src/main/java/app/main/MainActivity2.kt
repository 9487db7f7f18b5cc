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
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Both injected fields must be set before onCreate runs, because onCreate reads them and an unset
 * lateinit property throws.
 */
abstract class MainActivity2 : ComponentActivity() {
    @Inject
    lateinit var dataStore: DataStore<Preferences>
    @Inject
    internal lateinit var billingClientLifecycle: BillingObserver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turn off the decor fitting system windows, so the app handles insets itself
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Collects for as long as the activity lives. collectLatest cancels a theme change still
        // in progress when newer preferences arrive.
        lifecycleScope.launch(Dispatchers.IO) {
            dataStore.data.collectLatest {
                // With no stored theme, Auto is used.
                when (AppTheme.fromName (it[PreferenceKeys.appTheme] ?: AppTheme.Auto.name)) {
                    // enableEdgeToEdge touches the window, so each branch switches to the main
                    // thread first. Auto uses a white scrim in light mode and #FF313131 in dark
                    // mode, and the system picks between them.
                    AppTheme.Auto -> withContext(Dispatchers.Main) {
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
