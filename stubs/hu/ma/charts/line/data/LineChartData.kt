// Stand-in for the hu.ma.charts line chart data (not served where this app is built): the members the
// app's headers use.
package hu.ma.charts.line.data

import androidx.compose.ui.graphics.Color

data class LineChartData(
    val series: List<SeriesData>,
    val autoYLabels: Boolean = false,
    val drawAxis: Boolean = false,
) {
    data class SeriesData(
        val label: String = "",
        val points: List<Point>,
        val color: Color,
        val isFilled: Boolean = false,
        val legend: String = label,
        val pointsVisible: Boolean = false,
    ) {
        data class Point(val x: Int, val value: Float)
    }
}
