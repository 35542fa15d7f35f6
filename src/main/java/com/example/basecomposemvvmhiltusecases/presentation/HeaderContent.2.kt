package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.basecomposemvvmhiltusecases.R
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.greenPastel
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.redPastel

import hu.ma.charts.line.LineChart
import hu.ma.charts.line.data.LineChartData

import kotlin.collections.listOf

/**
 * Being an operator, invoke lets an instance be called like a composable function, as
 * headerContent(), with the view model supplied at construction.
 */
internal class HeaderContent(
    private val mainViewModel: MainViewModel
) {
    @Composable()
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 60dp logo plus 15dp padding on every side takes 90dp of width.
                androidx.compose.foundation.Image(
                    painter = painterResource(id = R.drawable.logowai),
                    contentDescription = "WANA LOGO",
                    modifier = Modifier
                        .padding(15.dp)
                        .size(60.dp)
                )
                // Weight 1f gives this column all the width left after the logo and the card,
                // which pushes the card to the right edge.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "WAI",
                        color = Color.Gray,
                        fontSize = 15.sp
                    )
                    val onSecondary = MaterialTheme.colors.onSecondary
                    val value = mainViewModel.priceWai.value
                    Text(
                        text = value,
                        color = onSecondary,
                        fontSize = 25.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    val background = Color.White
                    // A leading minus sign marks a falling price
                    val isNegative =
                        mainViewModel.percentageWai.value.contains("-")
                    // Red only when the percentage text holds a minus sign anywhere. Empty text or
                    // any text without one gets green.
                    Card(
                        modifier = Modifier
                            .padding(8.dp),
                        shape = RoundedCornerShape(20),
                        backgroundColor = if (isNegative) redPastel else greenPastel,
                        content = {
                            HeaderCardContent(mainViewModel = mainViewModel)
                        }
                    )
                }
            }
            // Sets both the row height and the chart height, so the two stay equal (80f becomes
            // 80.dp).
            val lineChartSize = 80f
            Row(
                modifier = Modifier
                    .height(lineChartSize.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // With no chart values the chart is skipped, but the row above still reserves its
                // full height, so the header keeps the same size either way.
                if (!mainViewModel.chartValuesWai.value.isEmpty()) {
                    LineChart(
                        height = lineChartSize.dp,
                        data = LineChartData(
                            series = listOf(
                                LineChartData.SeriesData(
                                    legend = "Price",
                                    points = mainViewModel.chartValuesWai.value,
                                    color = Color(0xFF427C9C),
                                    pointsVisible = true
                                )
                            ),
                            drawAxis = true,
                        )
                    )
                }
            }
        }
    }
}
