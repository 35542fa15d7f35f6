/*
 * Renders one land item as a Compose card and lays out its attribute values in a grid. WanakaLand
 * stacks a rarity or box image, an optional land image and attribute column, and an id badge in
 * one Box. When clicking is enabled and the land is unpacked, a tap stores the land in
 * mainViewModel.currentWanakaLand and then asks the caller to show the detail dialog.
 * WanakaDescription reads the land's attributes list by fixed index (0 to 5), parses the numeric
 * ones and shows them in three rows of two equal-width label/value cells.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.basecomposemvvmhiltusecases.R
import com.example.basecomposemvvmhiltusecases.domain.model.WanakaLand
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.titles
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.yellowPastel
import java.text.NumberFormat
import java.util.Locale

@Composable
fun WanakaLand(
    wanakaLand: WanakaLand,
    modifier: Modifier = Modifier,
    landModifier : Modifier = Modifier.size(90.dp).offset(x=0.dp,y=-35.dp),
    showAttributes: Boolean = false,
    mainViewModel : MainViewModel,
    click : Boolean = false,
    setShowDetailDialog : (Boolean) -> Unit
) {
    // Only unpacked lands open the detail dialog when clicked
    val clickableModifier = if(click && !wanakaLand.isPacked) {
        // The land is stored in the view model before the dialog flag is set, so the dialog
        // already finds the tapped land in currentWanakaLand when it is composed.
        Modifier.clickable(
            enabled = true,
            onClick = {
                mainViewModel.currentWanakaLand.value = wanakaLand
                setShowDetailDialog(true)
            },
        )
    } else{
        Modifier
    }
    Box(
        modifier = clickableModifier,
        contentAlignment = Alignment.Center
    ){
        // Packed lands show a box, others the artwork of their rarity (first attribute)
        val drawableRes = if (wanakaLand.isPacked) {
            R.drawable.box
        } else {
            // An unpacked land needs at least one attribute, or indexing 0 throws; any rarity text
            // not matched below falls back to the immortal artwork.
            when (wanakaLand.attributes[0].value) {
                "Common" -> R.drawable.common
                "Uncommon" -> R.drawable.uncommon
                "Rare" -> R.drawable.rare
                "Legendary" -> R.drawable.legendary
                "Mythical" -> R.drawable.mythical
                "Immortal" -> R.drawable.immortal
                else -> R.drawable.immortal
            }
        }
        val landImage = painterResource(drawableRes)
        // Packed lands always use a fixed 90dp box pushed 40dp down and ignore the caller's
        // modifier; only unpacked lands use that modifier.
        Image(
            painter = landImage,
            contentDescription = null,
            modifier = if(wanakaLand.isPacked) Modifier.size(90.dp).offset(x = 0.0f.dp, y = (40).dp) else modifier,
            contentScale = ContentScale.FillHeight,
        )
        if(!wanakaLand.isPacked) {
            // Drawn after the rarity image, so inside the Box the land image sits on top of it.
            Image(
                painter = painterResource(R.drawable.land),
                contentDescription = null,
                modifier = landModifier,
                contentScale = ContentScale.FillWidth,
            )
            if (showAttributes) {
                WanakaAttributesVertical(wanakaLand)
            }
        }
        // The id badge is drawn last and pinned to the top centre, so it stays visible over both
        // images.
        Card(
            Modifier.align(Alignment.TopCenter),
            backgroundColor = yellowPastel
        ) {

            Text(
                text = "#" + wanakaLand.itemId,
                Modifier.padding(horizontal = 2.dp, vertical = 1.dp),
                color = Color.White,
                fontSize = 13.sp
            )
        }
    }
}

@Composable
fun WanakaDescription(wanakaLand: WanakaLand) {
    // The English locale makes parse read a comma as a grouping separator and a dot as the decimal
    // point, so "1,234.5" becomes 1234.5 whatever the device locale is. Parse throws
    // ParseException when the text does not start with a number.
    val numberformat = NumberFormat.getInstance(Locale("en"))
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Each cell takes weight 1f, so the two cells in a row split the width equally.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.rare_svg),
                contentDescription = null, modifier = Modifier
                    .size(40.dp)
                    .padding(end = 3.dp)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(text = stringResource(R.string.rare), color = titles,
                    fontWeight = FontWeight(600))
                // The cast throws ClassCastException if the first attribute value is not a String.
                Text(
                    text = wanakaLand.attributes[0].value as String,
                    color = MaterialTheme.colors.onSecondary,
                )
            }
        }
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.star),
                contentDescription = null, modifier = Modifier
                    .size(40.dp)
                    .padding(end = 3.dp)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = stringResource(R.string.level), color = titles,
                    fontWeight = FontWeight(600))
                // Use numberformat.parse to convert the string to a Number, then convert the
                // Number to Int and the Int to String.
                val level = numberformat.parse(wanakaLand.attributes[4].value.toString())
                    .toDouble().toInt().toString()
                Text(
                    text = level, color = MaterialTheme.colors.onSecondary
                )
            }
        }
    }
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Convert the mutation and time reduction strings to Double to show them as percentages.
        val dmutate = numberformat.parse(wanakaLand.attributes[2].value.toString()).toDouble()
        val mutate = dmutate * 100.0

        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.mutation),
                contentDescription = null, modifier = Modifier
                    .size(40.dp)
                    .padding(end = 3.dp)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = stringResource(R.string.mutation), color = titles,
                    fontWeight = FontWeight(600))
                // The "%.2f" pattern uses the device's default locale, so the decimal separator
                // shown can differ from the dot the input is parsed with.
                Text(text = "%.2f".format(mutate) + "%", color = MaterialTheme.colors.onSecondary)
            }
        }
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Parsed the same way as mutation, so "0.05" shows as 5.00%.
            val dreduction = numberformat.parse(wanakaLand.attributes[3].value.toString()).toDouble()
            val reduction = dreduction * 100.0
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.time_reduction),
                contentDescription = null, modifier = Modifier
                    .size(40.dp)
                    .padding(end = 3.dp)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = stringResource(R.string.time_reduc), color = titles,
                    fontWeight = FontWeight(600))
                Text(text = "%.2f".format(reduction) + "%", color = MaterialTheme.colors.onSecondary)
            }
        }
    }
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.seasons),
                contentDescription = null, modifier = Modifier
                    .size(35.dp)
                    .padding(end = 3.dp)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = stringResource(R.string.seasons), color = titles,
                    fontWeight = FontWeight(600))
                // The season count is the number of comma-separated entries in the text, so
                // "a,b,c" shows 3.
                Text(text = wanakaLand.attributes[1].value
                    .toString().split(",").size.toString()+" "+stringResource(R.string.seasons),
                    color = MaterialTheme.colors.onSecondary)
            }
        }
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.vela),
                contentDescription = null, modifier = Modifier
                    .size(40.dp)
                    .padding(end = 3.dp)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = stringResource(R.string.age), color = titles,
                    fontWeight = FontWeight(600))
                Text(text = (wanakaLand.attributes[5].value.toString().toDouble()).toInt().toString(),
                    color = MaterialTheme.colors.onSecondary)
            }
        }

    }
}
