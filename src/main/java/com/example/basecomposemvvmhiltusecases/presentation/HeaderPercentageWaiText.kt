/*
 * Shows the view model's percentageWai string as semibold, 15sp white text with 5dp padding. The
 * value is read during composition, so the text reflects whatever percentageWai holds at that
 * moment.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class HeaderPercentageWaiText(private val mainViewModel: MainViewModel) {
    @Composable
    operator fun invoke() {
        Text(
            modifier = Modifier.padding(5.dp),
            text = mainViewModel.percentageWai.value,
            color = White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
