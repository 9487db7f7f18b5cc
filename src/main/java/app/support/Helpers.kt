/*
 * Looks up display assets for a drink brand and animates a countdown wave, with a helper for
 * checking billing purchases. The three brand lookups each match DrinkBrand.brandName
 * case-insensitively against the same fixed list of names and return null for any other brand.
 * WavesTimerAnimation animates a progress value from startValue down to zero and hands each
 * frame's value to WavesLoadingIndicator. hasPurchase checks a Play Billing purchase list for a
 * product id.
 */
package app.support

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.android.billingclient.api.Purchase
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.drink.DrinkBrand
import app.waves.WaveState
import app.waves.WavesLoadingIndicator

/**
 * Holds no state; every member sits in the companion and is marked JvmStatic, so it is called on
 * the class without an instance.
 */
abstract class Helpers {

    companion object {
        @JvmStatic
        fun brandIconRes(brand: DrinkBrand): Int? {
            // Branches are tested top to bottom, so "Coca-Cola" and "COKE" both reach the same
            // icon, and an unmatched name yields null, which callers must handle as no icon.
            return when {
                brand.brandName.equals("Coca-Cola", ignoreCase = true) ->
                    R.drawable.coke_icon

                brand.brandName.equals("COKE", ignoreCase = true) ->
                    R.drawable.coke_icon

                brand.brandName.equals("PEPSI", ignoreCase = true) ->
                    R.drawable.pepsi_icon

                brand.brandName.equals("McDonald's", ignoreCase = true) ->
                    R.drawable.mc_donalds_icon

                brand.brandName.equals("starbucks", ignoreCase = true) ->
                    R.drawable.starbucks_icon

                brand.brandName.equals("monster", ignoreCase = true) ->
                    R.drawable.monster_icon

                brand.brandName.equals("Red Bull", ignoreCase = true) ->
                    R.drawable.red_bull_icon

                else -> null
            }
        }

        @JvmStatic
        fun brandColor(brand: DrinkBrand): Color? {
            // Uses the same brand names as brandIconRes, so a brand added there needs a branch
            // here too or it gets an icon but no color; 0xFF in each value is full opacity.
            return when {
                brand.brandName.equals("Coca-Cola", ignoreCase = true) ->
                    Color(0xFFF40009)

                brand.brandName.equals("COKE", ignoreCase = true) ->
                    Color(0xFFF40009)

                brand.brandName.equals("PEPSI", ignoreCase = true) ->
                    Color(0xFF004B93)

                brand.brandName.equals("McDonald's", ignoreCase = true) ->
                    Color(0xFFFFBC2C)

                brand.brandName.equals("starbucks", ignoreCase = true) ->
                    Color(0xFF00704A)

                brand.brandName.equals("monster", ignoreCase = true) ->
                    Color(0xFF95D600)

                brand.brandName.equals("Red Bull", ignoreCase = true) ->
                    Color(0xFFDB0A40)

                else -> null
            }
        }

        @JvmStatic
        fun brandTextColor(brand: DrinkBrand): Color? {
            // Separate from brandColor because some brands use a different color for text, for
            // example PEPSI gets a light text color over its blue.
            return when {
                brand.brandName.equals("Coca-Cola", ignoreCase = true) ->
                    Color(0xFFF40009)

                brand.brandName.equals("COKE", ignoreCase = true) ->
                    Color(0xFFF40009)

                brand.brandName.equals("PEPSI", ignoreCase = true) ->
                    Color(0xFFF4EBEE)

                brand.brandName.equals("McDonald's", ignoreCase = true) ->
                    Color(0xFFDA291C)


                brand.brandName.equals("starbucks", ignoreCase = true) ->
                    Color(0xFFEAC784)

                brand.brandName.equals("monster", ignoreCase = true) ->
                    Color(0xFF000000)

                brand.brandName.equals("Red Bull", ignoreCase = true) ->
                    Color(0xFF1D19AC)

                else -> null
            }
        }

        @Composable
        @JvmStatic
        fun WavesTimerAnimation(
            modifier: Modifier,
            color: Color,
            startValue: Float,
        ) {
            // Saved across recreation and incremented once per change of the progress value.
            val progressUpdates = rememberSaveable { mutableIntStateOf(0) }

            // Keyed on startValue, so passing a new start value rebuilds this state as Started.
            var waveState by remember(startValue) { mutableStateOf(WaveState.Started) }

            // Timer progress, animated whenever the wave state changes
            val animatable = remember(startValue) { Animatable(0f) }
            // Also keyed on startValue through remember; with startValue 1f the value jumps to 1
            // and then animates down to 0 with the default animation spec.
            LaunchedEffect(waveState) {
                if (waveState == WaveState.Started) {
                    animatable.snapTo(startValue)
                    animatable.animateTo(0f)
                }
            }
            val timerProgress = remember(animatable) {
                derivedStateOf { animatable.value }
            }

            // The startValue key relaunches this block whenever the caller passes a new start
            // value.
            LaunchedEffect(Unit, startValue) {
                waveState = WaveState.Started
            }

            // The Boolean key relaunches only when progress crosses between zero and non-zero, not
            // on every frame.
            LaunchedEffect(timerProgress.value == 0f) {
                if (timerProgress.value == 0f) {
                    waveState = WaveState.Started
                }
            }

            // Relaunches for each distinct progress value, so the counter tracks how many values
            // were observed.
            LaunchedEffect(timerProgress.value) {
                progressUpdates.intValue += 1
            }

            // Reading timerProgress.value here recomposes the indicator on each animation frame.
            WavesLoadingIndicator(modifier, color, timerProgress.value)
        }

        /**
         * The product id is compared exactly, case included, unlike the brand name lookups above.
         */
        @JvmStatic
        fun hasPurchase(product: String, purchases: List<Purchase>?): Boolean {
            // A null list counts as no purchase. Only the first product of each purchase is
            // compared.
            return purchases != null && purchases.any { purchase ->
                purchase.products[0] == product
            }
        }

    }
}
