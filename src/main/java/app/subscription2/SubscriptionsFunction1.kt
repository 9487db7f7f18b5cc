/*
 * Singleton one-argument functions for the subscriptions page: a product handler that ignores its
 * input, plus the vertical offsets and the transition used when animated content switches on a
 * Boolean state.
 */
package app.subscription2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import com.android.billingclient.api.ProductDetails
import kotlin.jvm.internal.Lambda

internal sealed class SubscriptionsFunction1<in P, out R> : Lambda<R>(1), (P) -> R {

    object ignoreProduct : SubscriptionsFunction1<ProductDetails, Unit>() {
        override fun invoke(productDetails: ProductDetails) {}
    }

    /**
     * Returns the full content height, so incoming content starts one height below its place; for
     * 600 px it slides from 600 to 0.
     */
    object initialOffsetY : SubscriptionsFunction1<Int, Int>() {
        override fun invoke(intSize: Int): Int = intSize
    }

    /**
     * Also the full height, so outgoing content leaves downward by its own height.
     */
    object targetOffsetY : SubscriptionsFunction1<Int, Int>() {
        override fun invoke(intSize: Int): Int = intSize
    }

    // Fades and slides the new content in while the old one fades and slides out.
    object fadeAndSlide : SubscriptionsFunction1<AnimatedContentTransitionScope<Boolean>, ContentTransform>() {
        /**
         * All four animations run 1000 ms, so the fade and the slide finish together.
         */
        override fun invoke(scope: AnimatedContentTransitionScope<Boolean>): ContentTransform =
            (fadeIn(tween(1000)) + slideInVertically(tween(1000), SubscriptionsFunction1.initialOffsetY)) togetherWith
                (fadeOut(tween(1000)) + slideOutVertically(tween(1000), SubscriptionsFunction1.targetOffsetY))
    }
}
