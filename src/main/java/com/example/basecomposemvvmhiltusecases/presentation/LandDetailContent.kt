/*
 * Shows one land in a padded, full-width column. The top row holds a close button, then comes the
 * land card at a fixed 250 dp height, then its attributes and description unless the land is
 * packed. Closing clears the view model's current land and drops this land from both the land list
 * and the id list. It then saves the id list with Paper under "landIds" and hides the dialog
 * through setShowDetailDialog.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.basecomposemvvmhiltusecases.domain.model.WanakaLand

import io.paperdb.Paper

@Composable
fun LandDetailContent(
    mainViewModel: MainViewModel,
    land: WanakaLand,
    setShowDetailDialog: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The weighted spacer takes the row's free width, which pushes the close button to the
            // end.
            Spacer(modifier = Modifier.weight(1f))
            // The id is removed before the write, so the stored "landIds" match the in-memory id
            // list. Hiding the dialog comes last.
            IconButton(
                onClick = {
                    mainViewModel.currentWanakaLand.value = null
                    mainViewModel.wanakaLands.remove(land)
                    mainViewModel.wanakaIdLands.remove(land.itemId)
                    Paper.book().write("landIds", mainViewModel.wanakaIdLands)
                    setShowDetailDialog(false)
                },
                modifier = Modifier
            ) { Icon(imageVector = Icons.Filled.Close, contentDescription = "close") }
        }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            WanakaLand(
                wanakaLand = land,
                modifier = Modifier.height(250.dp),
                mainViewModel = mainViewModel,
                setShowDetailDialog = setShowDetailDialog
            )
            // Packed lands show only the card above.
            if (land.isPacked.not()) {
                WanakaAttributes(wanakaLand = land)
                WanakaDescription(wanakaLand = land)
            }

        }
    }

}
