// Stand-in for the hu.ma.charts line chart (not served where this app is built): draws each series'
// points, ordered by x, as a line scaled to the canvas.
package hu.ma.charts.line

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import hu.ma.charts.line.data.LineChartData

@Composable
fun LineChart(data: LineChartData, height: Dp, modifier: Modifier = Modifier) {
    Canvas(modifier.fillMaxWidth().height(height)) {
        val all = data.series.flatMap { it.points }
        if (all.isEmpty()) return@Canvas
        val minX = all.minOf { it.x }
        val spanX = (all.maxOf { it.x } - minX).coerceAtLeast(1)
        val minY = all.minOf { it.value }
        val spanY = (all.maxOf { it.value } - minY).takeIf { it > 0f } ?: 1f
        fun at(p: LineChartData.SeriesData.Point) = Offset(
            (p.x - minX) / spanX.toFloat() * size.width,
            size.height - (p.value - minY) / spanY * size.height
        )
        data.series.forEach { series ->
            val points = series.points.sortedBy { it.x }.map(::at)
            if (points.isEmpty()) return@forEach
            val path = Path().apply {
                moveTo(points[0].x, points[0].y)
                points.drop(1).forEach { lineTo(it.x, it.y) }
            }
            drawPath(path, series.color, style = Stroke(width = 2.dp.toPx()))
            if (series.pointsVisible) points.forEach { drawCircle(series.color, 3.dp.toPx(), it) }
        }
    }
}
