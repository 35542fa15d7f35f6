package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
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

// Shows the four season icons; those not named in the second attribute are drawn greyscale.
@Composable
fun WanakaAttributes(wanakaLand: WanakaLand) {
    // The whole icon row is shifted 3dp left of centre.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .offset(x = (-3).dp),
        contentAlignment = Alignment.Center,
    )
    {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        )
        {
            // Requires at least two attributes, with the second holding a non-null String;
            // otherwise this throws. The season match is a case-sensitive substring test, so
            // "spring" leaves the spring icon grey.
            val value=  wanakaLand.attributes[1].value as String
            val colorMatrix = ColorMatrix()
            // Saturation 0 turns the image greyscale. The one matrix is shared by all four icons.
            colorMatrix.setToSaturation(0f)
            // Spring and autumn are 46dp with FillHeight and shifted up, while summer and winter
            // are 40dp with FillWidth. Change them as pairs to keep the row even.
            Image(
                contentDescription = null,
                imageVector = ImageVector.vectorResource(R.drawable.ic_spring),
                contentScale = ContentScale.FillHeight,
                modifier = Modifier.size(46.dp).offset(x = 0.dp, y= (-4).dp),
                colorFilter =

                if (!value.contains("Spring")) {
                    // The season is not named, so the icon is drawn greyscale. Null keeps its own
                    // colours.
                    ColorFilter.colorMatrix(colorMatrix)
                }
                else {
                    null
                },
            )
            Image(
                contentDescription = null,
                imageVector = ImageVector.vectorResource(R.drawable.ic_summer),
                contentScale = ContentScale.FillWidth,
                modifier = Modifier.size(40.dp),
                colorFilter=if (!value.contains("Summer")) {
                    ColorFilter.colorMatrix(colorMatrix)
                }
                else {
                    null
                },
            )
            Image(
                contentDescription = null,
                imageVector = ImageVector.vectorResource(R.drawable.ic_autumn),
                contentScale = ContentScale.FillHeight,
                modifier = Modifier.size(46.dp).offset(x = 0.dp, y= (-3).dp),
                colorFilter=if (!value.contains("Autumn")) {
                    ColorFilter.colorMatrix(colorMatrix)
                }
                else {
                    null
                },
            )
            Image(
                contentDescription = null,
                imageVector = ImageVector.vectorResource(R.drawable.ic_winter),
                contentScale = ContentScale.FillWidth,
                modifier = Modifier.size(40.dp),
                colorFilter=if (!value.contains("Winter")) {
                    ColorFilter.colorMatrix(colorMatrix)
                }
                else {
                    null
                },
            )

        }
    }

}

@Composable
fun WikiScreen(){
    // Fills the screen with the theme background and centres its content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background),
        contentAlignment=Alignment.Center
    )
    {
        WebViewC()
    }



}
