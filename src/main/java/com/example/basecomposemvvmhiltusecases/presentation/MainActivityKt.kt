package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.basecomposemvvmhiltusecases.R
import com.example.basecomposemvvmhiltusecases.domain.model.WanakaLand
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.yellowPastel

/**
 * Draws a land card: the rarity artwork (or a box while packed), the land tile on top and an id
 * badge.
 */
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
    val clickableModifier = if(click && !wanakaLand.isPacked()) {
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
        val drawableRes = if (wanakaLand.isPacked()) {
            R.drawable.box
        } else {
            // Unpacked lands must have at least one attribute, because the first one is read as
            // rarity. Unknown values use the immortal artwork.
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
        Image(
            painter = landImage,
            contentDescription = null,
            modifier = if(wanakaLand.isPacked()) Modifier.size(90.dp).offset(x = 0.0f.dp, y = (40).dp) else modifier,
            contentScale = ContentScale.FillHeight,
        )
        if(!wanakaLand.isPacked()) {
            // In a Box, later children are drawn on top, so the tile covers the rarity artwork.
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
        // The badge is drawn last so no image hides it.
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
