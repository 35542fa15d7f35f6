package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.example.basecomposemvvmhiltusecases.R

// Picks the content shown for a pager page: the land list on the first page,
// a placeholder on the next two.
@ExperimentalFoundationApi
@ExperimentalComposeUiApi
@Composable
fun PagerPages(page: Int, modifier: Modifier = Modifier, mainViewModel: MainViewModel, setShowDialog : (Boolean) -> Unit) {
	// Pages outside 0..2 match no branch, because there is no else, so they compose nothing. A new
	// pager page needs its own branch here.
	when(page){
		0 -> {
			Row(
				modifier = modifier,
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			){
				// Only page 0 passes mainViewModel and setShowDialog on. Pages 1 and 2 ignore
				// both.
				LandList(mainViewModel, setShowDialog)
			}
		}
		1 -> {
			Column(
				modifier = modifier,
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
				){
				// The box starts from a fresh Modifier, so the caller's modifier applies only to
				// the enclosing Column. fillMaxSize centres the text in all the space that Column
				// gets.
				Box(modifier = Modifier
					.fillMaxSize()
					.background(MaterialTheme.colors.background),
					contentAlignment = Alignment.Center){
					Text(text = stringResource(R.string.coming_soon),
						color = MaterialTheme.colors.onSecondary)
				}
			}
		}
		2 -> {
			Row(
				modifier = modifier,
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top){
				// This repeats page 1 inside a Row, and fillMaxSize makes the result look the
				// same.
				Box(modifier = Modifier
					.fillMaxSize()
					.background(MaterialTheme.colors.background),
					contentAlignment = Alignment.Center){
					Text(text = stringResource(R.string.coming_soon),
						color = MaterialTheme.colors.onSecondary)
				}
			}
		}
	}
}
