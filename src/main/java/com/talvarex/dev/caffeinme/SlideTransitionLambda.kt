/*
 * Supplies shared offset and transition values for horizontal slide animations through five fixed
 * instances of one function class.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

// One body for several small lambdas: ids 0, 1 and 3 return the given offset unchanged,
// id 2 builds the horizontal slide-in and any other id the horizontal slide-out transition.
class SlideTransitionLambda(
    private val id: Int
) : (Any?) -> Any {
    /**
     * Ids 0, 1 and 3 cast the value to Number, so non-numeric input throws.
     */
    override fun invoke(value: Any?): Any {
        return when (id) {
            0 -> (value as Number).toInt()
            1 -> (value as Number).toInt()
            // The incoming value is ignored here. The slide-in starts one full width to the right,
            // so 1080 px wide content enters from x=1080 over 500 ms with EaseOut.
            2 -> slideInHorizontally(
                animationSpec = tween(
                    durationMillis = 500,
                    easing = EaseOut
                ),
                initialOffsetX = {
                    SlideInOffset.invoke(it) as Int
                }
            )
            3 -> (value as Number).toInt()
            else -> slideOutHorizontally(
                animationSpec = tween(
                    durationMillis = 500,
                    easing = EaseOut
                ),
                targetOffsetX = {
                    SlideOutOffset.invoke(it) as Int
                }
            )
        }
    }

    companion object {
        val IdentityOffset = SlideTransitionLambda(0)

        val SlideInOffset = SlideTransitionLambda(1)

        val SlideInTransition = SlideTransitionLambda(2)

        val SlideOutOffset = SlideTransitionLambda(3)

        val SlideOutTransition = SlideTransitionLambda(4)
    }
}
