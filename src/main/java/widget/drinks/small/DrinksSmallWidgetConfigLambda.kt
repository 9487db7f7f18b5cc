/*
 * Returns the content a widget configuration activity sets: a full-size Surface around a Scaffold
 * that renders ConfigScreenContent for that activity.
 */
package widget.drinks.small

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvarex.dev.caffeinme.widget.WidgetConfigActivity

/** A widget configuration screen: the paywall in a full-size Surface and Scaffold, as on the subscriptions screen. */
internal fun DrinksSmallWidgetConfigLambda(activity: WidgetConfigActivity): @Composable () -> Unit = {
    Surface(Modifier.fillMaxSize()) {
        // imePadding and navigationBarsPadding keep the content clear of the keyboard and
        // navigation bar; the Scaffold's inner padding goes to ConfigScreenContent.
        Scaffold(Modifier.fillMaxSize().imePadding().navigationBarsPadding()) { ConfigScreenContent(activity, it) }
    }
}
