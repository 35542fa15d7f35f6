/*
 * Builds the header for two assets from one MainViewModel. Each header shows a logo, a name, a
 * current price, a colored percentage card and a small line chart. HeaderContent is a plain
 * composable function that takes the view model. HeaderWaiContent keeps the view model in a class
 * and offers the same layout through an invoke operator, so a caller writes
 * HeaderWaiContent(vm)(). Both read the view model's values through .value during composition and
 * never write to them.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.foundation.Image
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
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.GreenPastel
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.RedPastel
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.greenPastel
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.redPastel
import hu.ma.charts.line.LineChart
import hu.ma.charts.line.data.LineChartData
import kotlin.collections.listOf

/**
 * Lays out a top row with the logo, then the name and price, then the percentage card, and puts a
 * fixed-height chart row beneath it.
 */
@Composable
fun HeaderContent(model: MainViewModel) {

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

            // The 15dp padding around the 60dp image makes the logo take 90dp of row width.
            Image(
                painter = painterResource(id = R.drawable.logo),
                contentDescription = "WANA LOGO",
                modifier = Modifier
                    .padding(15.dp)
                    .size(60.dp)
            )

            // Weight 1 gives this column all the width left over after the logo and the card,
            // which pushes the card to the right edge.
            Column(
                modifier = Modifier
                    .weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "WANA",
                    color = Color.Gray,
                    fontSize = 15.sp
                )
                // The price string is shown exactly as the view model holds it; no formatting
                // happens here.
                Text(
                    text = model.price.value,
                    color = MaterialTheme.colors.onSecondary,
                    fontSize = 25.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {

                // Red card for a falling percentage, green otherwise
                val backgroundCard = if (model.percentage.value.contains("-"))
                    RedPastel else GreenPastel

                // The check finds a minus sign anywhere in the string, so "-2.5%" picks RedPastel
                // and "3.1%" picks GreenPastel. The card's content comes from building
                // HeaderPercentageText with the model and then invoking the result.
                Card(
                    modifier = Modifier
                        .padding(8.dp),
                    shape = RoundedCornerShape(20),
                    backgroundColor = backgroundCard,
                    content = { HeaderPercentageText(model)() }
                )
            }

        }

        // The row keeps its 80dp height even when no chart is drawn, so the header height stays
        // the same while chart data is missing.
        Row(
            modifier = Modifier
                .height(80.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // LineChart is only called when there is at least one point; with an empty list the
            // row stays blank.
            if (model.chartValues.value.isNotEmpty()) {
                // Draws one filled series with Y labels generated automatically; the chart height
                // matches the row height.
                LineChart(
                    data = LineChartData(
                        series = listOf(
                            LineChartData.SeriesData(
                                label = "Price",
                                points = model.chartValues.value,
                                color = Color(0xFF427C9C),
                                isFilled = true
                            )
                        ),
                        autoYLabels = true
                    ),
                    height = 80.dp,
                )
            }

        }

    }
}

/**
 * Keeping the view model as a constructor field lets the instance be composed later without
 * passing the model again.
 */
internal class HeaderWaiContent(
    private val mainViewModel: MainViewModel
) {
    /**
     * Follows the same layout as HeaderContent but reads priceWai, percentageWai and
     * chartValuesWai instead.
     */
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
                // Uses the logowai drawable, so changing this image leaves HeaderContent
                // unchanged.
                Image(
                    painter = painterResource(id = R.drawable.logowai),
                    contentDescription = "WANA LOGO",
                    modifier = Modifier
                        .padding(15.dp)
                        .size(60.dp)
                )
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
                    Text(
                        text = mainViewModel.priceWai.value,
                        color = MaterialTheme.colors.onSecondary,
                        fontSize = 25.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    // A leading minus sign marks a falling price
                    val isNegative =
                        mainViewModel.percentageWai.value.contains("-")
                    // Unlike HeaderContent, this picks redPastel or greenPastel. The contains
                    // check means a minus character anywhere in the text selects red.
                    Card(
                        modifier = Modifier
                            .padding(8.dp),
                        shape = RoundedCornerShape(20),
                        backgroundColor = if (isNegative) redPastel else greenPastel,
                        content = {
                            HeaderPercentageWaiText(mainViewModel)()
                        }
                    )
                }
            }
            // One value sets both the row height and the chart height, so the two stay equal
            // whenever it changes.
            val lineChartSize = 80f
            Row(
                modifier = Modifier
                    .height(lineChartSize.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Uses the same empty-list guard as HeaderContent: with no points, no chart is
                // composed and the row stays blank at its full height.
                if (!mainViewModel.chartValuesWai.value.isEmpty()) {
                    // This chart shows its points and draws axes, instead of the fill and
                    // automatic Y labels used in HeaderContent.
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
