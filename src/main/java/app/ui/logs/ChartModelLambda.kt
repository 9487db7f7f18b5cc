/*
 * Builds the chart's line-series model from ChartData and also supplies two values derived from
 * its total. Kind 1 is the entry point the model producer uses: it runs a kind 0 instance on a
 * fresh builder, wraps the resulting points as one partial, and appends that to the transaction.
 * Kind 2 returns the total as a Double, and any other kind returns a text label built from the
 * formatted total.
 */
package app.ui.logs

import ui.logs.ChartData

// One class for four lambdas; kind selects which body runs.
class ChartModelLambda(
    val source: ChartData,
    val kind: Int,
) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any = when (kind) {
        0 -> {
            val builder = value as b2.v_2
            // x values are derived from entries, y values are taken from values, and the two are
            // paired by position.
            val xValues = x2.t_2.w1(x2.u_2.b0(source.entries)) as Collection<Number>
            val yValues: Collection<Number> = source.values

            val series = builder.a

            val xIterator = xValues.iterator()
            val yIterator = yValues.iterator()
            // Pairing stops at the shorter side. With 5 x values and 3 y values, only 3 points are
            // made and the last 2 x values are dropped.
            val pointCount = minOf(
                xValues.size,
                yValues.size,
            )
            val points = ArrayList<b2.w_2>(
                pointCount,
            )
            while (xIterator.hasNext() && yIterator.hasNext()) {
                val x = xIterator.next()
                val y = yIterator.next()
                points.add(
                    b2.w_2(
                        x,
                        y,
                    ),
                )
            }
            // All points are added in one call, as a single series.
            series.add(points)
            Unit
        }
        1 -> {
            val transaction = value as b2.b
            // Reuses kind 0 with the same source, so both paths build points the same way.
            val seriesLambda = ChartModelLambda(source, 0)
            val builder = b2.v_2()
            seriesLambda.invoke(builder)
            val partial = b2.x_2(builder.a)
            val partials = transaction.a
            partials.add(partial)
            Unit
        }
        2 -> source.total.toDouble()
        else -> "\u2797\ufe0f ${x2.I_2.o(source.total)}"
    }

}
