package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.example.basecomposemvvmhiltusecases.R
import com.example.basecomposemvvmhiltusecases.domain.model.WanakaLand

// The vertical list of season images drawn for a WanakaLand; each image whose
// season is not named in the land's second attribute is drawn greyscale.
@Composable
fun WanakaAttributesVertical(wanakaLand: WanakaLand) {
    // The 100dp start padding and BottomEnd alignment keep the column in the bottom right corner
    // of the full-width box.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 100.dp),
        contentAlignment = Alignment.BottomEnd
    ) {
        // Reads the second attribute and casts it to String, so this throws if the land has fewer
        // than two attributes or that value is not a String.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            (wanakaLand.attributes[1].value as String).let { season ->
                val matrix = ColorMatrix()
                // Saturation 0 makes the matrix a greyscale filter. One matrix is shared by all
                // four images, since only the unmatched ones use it.
                matrix.setToSaturation(0F)
                // The match is a case-sensitive substring test, so a value naming several seasons
                // leaves several images in colour. The 30dp images are shifted 3dp left, unlike
                // the 25dp ones.
                Image(
                    modifier = Modifier
                        .size(30.dp)
                        .offset(x = (-3).dp),
                    contentScale = ContentScale.FillHeight,
                    imageVector = ImageVector.vectorResource(R.drawable.ic_spring),
                    contentDescription = null,
                    colorFilter =
                    if (season.contains("Spring")) null else ColorFilter.colorMatrix(matrix)
                )
                Image(
                    modifier = Modifier
                        .size(25.dp),
                    contentScale = ContentScale.FillWidth,
                    imageVector = ImageVector.vectorResource(R.drawable.ic_summer),
                    contentDescription = null,
                    colorFilter = if (season.contains("Summer")) null else ColorFilter.colorMatrix(
                        matrix
                    )
                )
                Image(
                    modifier = Modifier
                        .size(30.dp)
                        .offset(x = (-3).dp),
                    contentScale = ContentScale.FillHeight,
                    imageVector = ImageVector.vectorResource(R.drawable.ic_autumn),
                    contentDescription = null,
                    colorFilter = if (season.contains("Autumn")) null else ColorFilter.colorMatrix(
                        matrix
                    )
                )
                Image(
                    modifier = Modifier
                        .size(25.dp),
                    contentScale = ContentScale.FillWidth,
                    imageVector = ImageVector.vectorResource(R.drawable.ic_winter),
                    contentDescription = null,
                    colorFilter =
                    if (season.contains("Winter")) null else ColorFilter.colorMatrix(matrix)
                )
            }
        }
    }
}
