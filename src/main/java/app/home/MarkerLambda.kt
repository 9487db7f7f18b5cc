package app.home

import com.patrykandpatrick.vico.core.cartesian.CartesianChart
import com.patrykandpatrick.vico.core.cartesian.marker.CartesianMarker
import com.patrykandpatrick.vico.core.common.data.ExtraStore

/**
 * Registers two persistent markers: [first] at [firstX] and
 * [second] at [secondX].
 */
private class MarkerLambda(
    private val first: CartesianMarker,
    private val firstX: Int,
    private val second: CartesianMarker,
    private val secondX: Int
) : (Any, Any) -> Unit {
    /**
     * Both writes share one map keyed by the Ints as Double, so equal keys let the second replace
     * the first.
     */
    override operator fun invoke(p1: Any, p2: Any) {
        with(p1 as CartesianChart.PersistentMarkerScope) { first at firstX }
        with(p1) { second at secondX }
    }
}

/** The metabolism chart's two persistent markers, [first] at [firstX] and [second] at [secondX]. */
@Suppress("UNCHECKED_CAST")
fun PersistentMarkerLambda(first: CartesianMarker, firstX: Int, second: CartesianMarker, secondX: Int, kind: Int) =
    MarkerLambda(first, firstX, second, secondX) as CartesianChart.PersistentMarkerScope.(ExtraStore) -> Unit
