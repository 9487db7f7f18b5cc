package app.home

/**
 * Registers two persistent markers: [_line] at [_bedColor] and
 * [_borderColor] at [_dotColor].
 */
private class MarkerLambda(
    private val _line: b0.b,
    private val _bedColor: Int,
    private val _borderColor: b0.b,
    private val _dotColor: Int
) : (Any, Any) -> Unit {
    /**
     * Both writes share one map keyed by the Ints as Double, so equal keys let the second replace
     * the first.
     */
    override operator fun invoke(p1: Any, p2: Any) {
        (p1 as Z1.b).a.h[_bedColor.toDouble()] = _line
        p1.a.h[_dotColor.toDouble()] = _borderColor
    }
}
