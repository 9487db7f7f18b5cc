/*
 * Checks caffeinePlotData: for one 100 mg intake with a 2-hour half-life, it gives 24 hourly
 * points, x 0 to 23, halving every two points.
 */
package app.chart

import org.junit.Assert.assertEquals
import org.junit.Test

class ChartPointsTest {
    @Test
    fun anIntakeHalvesEveryHalfLifeOverADayOfHourlyPoints() {
        val points = caffeinePlotData(2.0, 100)

        assertEquals(listOf(100.0, 50.0, 25.0), listOf(points[0].y, points[2].y, points[4].y))
        assertEquals((0 until 24).toList(), points.map { it.x })
    }
}
