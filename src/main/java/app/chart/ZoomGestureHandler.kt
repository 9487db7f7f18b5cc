/*
 * Detects a pinch-zoom inside a pointer input scope and reports zoom steps with their centroid to
 * the listener. handleZoom waits for a first down, then multiplies per-event zoom changes until
 * the motion they imply exceeds touch slop. From then on every zoom change other than 1 is
 * forwarded, and moved pointers are consumed. The loop ends when any change arrives already
 * consumed or no pointer is pressed.
 */
package app.chart

import zoom.ZoomListener
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChanged
import kotlin.math.abs

/**
 * Handles pinch-to-zoom gesture detection for charts.
 */
internal class ZoomGestureHandler(
    private val onZoom: ZoomListener,
) {

    suspend fun AwaitPointerEventScope.handleZoom() {
        val touchSlop = viewConfiguration.touchSlop
        var zoom = 1f
        var pastTouchSlop = false

        // requireUnconsumed = false lets the gesture start even if another handler already
        // consumed the down.
        awaitFirstDown(requireUnconsumed = false)

        while (true) {
            val event = awaitPointerEvent()
            val canceled = event.changes.any { it.isConsumed }
            if (!canceled) {
                val zoomChange = event.calculateZoom()
                if (!pastTouchSlop) {
                    zoom *= zoomChange

                    val centroidSize = event.calculateCentroidSize(useCurrent = false)
                    // Example: a cumulative zoom of 1.1 with a centroid size of 200 px gives 0.1 ×
                    // 200 = 20 px, which is compared against touch slop.
                    val zoomMotion = abs(1 - zoom) * centroidSize

                    if (zoomMotion > touchSlop) {
                        pastTouchSlop = true
                    }
                }

                if (pastTouchSlop) {
                    val centroid = event.calculateCentroid(useCurrent = false)
                    if (zoomChange != 1f) {
                        onZoom.invoke(centroid, zoomChange)
                    }
                    // Consuming the moved pointers once past slop keeps other handlers from acting
                    // on the same pinch.
                    event.changes.forEach {
                        if (it.positionChanged()) {
                            it.consume()
                        }
                    }
                }
            }
            // Stop once the gesture is consumed elsewhere or no pointer is pressed
            if (canceled || event.changes.none { it.pressed }) {
                break
            }
        }
    }
}
