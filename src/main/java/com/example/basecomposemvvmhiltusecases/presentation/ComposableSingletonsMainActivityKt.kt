package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.ModeNight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import com.example.basecomposemvvmhiltusecases.R
import com.example.basecomposemvvmhiltusecases.presentation.alarm.AlarmScreen
import com.example.basecomposemvvmhiltusecases.presentation.settings.SettingsScreen
import com.example.basecomposemvvmhiltusecases.presentation.tweets.TweetsScreen
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.BaseTheme
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.RedPastel
import com.example.basecomposemvvmhiltusecases.util.ThemeState
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Houses the composable lambdas that are referenced by other generated composable lambdas (for
 * example: nested use of composable lambdas). Composable lambdas referenced here must also be
 * generated [Composable] to allow the use of grouping and keys which allow the code generation
 * to skip composable lambdas that have not changed.
 */
@OptIn(ExperimentalAnimationApi::class, ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
internal object ComposableSingletonsMainActivityKt {
    //When a Composable function receives a non-trivial type (ie a lambda function), the Compose
    //compiler wraps it into a "composableLambda" instance, so that the compose runtime can reuse
    //the same lambda object between recompositions instead of building a new one.
    internal var mainContent: @Composable () -> Unit = {
        Main()
    }

    /**
     * rememberSystemUiController keeps the same controller across recompositions, so the
     * SideEffect below always calls the same instance.
     */
    internal var appContent: @Composable () -> Unit = {
        val systemUiController: SystemUiController = rememberSystemUiController()
        SideEffect {
            // SideEffect runs after every successful composition of this lambda, so the bar colors
            // are set again each time it recomposes, not just once. When isLight is false the
            // status bar gets DarkGray and the navigation bar gets White.
            if (ThemeState.isLight.not()) {
                //change status bar color (time icon, battery icon, ...)
                systemUiController.setStatusBarColor(
                    color = Color.DarkGray
                )
                //change navigation bar color
                systemUiController.setNavigationBarColor(
                    color = Color.White
                )

            } else {
                // When isLight is true, setSystemBarsColor gives the status bar and the navigation
                // bar this one color.
                systemUiController.setSystemBarsColor(Color(0xFF181A26))
            }
        }
        //apply the overall theme of the app
        BaseTheme(ThemeState.isLight, mainContent)
    }

    /**
     * The tint is fixed at White and does not follow MaterialTheme colors.
     */
    internal var lightModeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.LightMode,
            contentDescription = "contentDescription",
            tint = Color.White
        )
    }

    /**
     * The tint is fixed at Black and does not follow MaterialTheme colors.
     */
    internal var nightModeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ModeNight,
            contentDescription = "contentDescription",
            tint = Color.Black
        )
    }

    /**
     * The NavBackStackEntry is never read, so this screen and the ones below get no route
     * arguments from navigation.
     */
    internal var homeDestination: @Composable (NavBackStackEntry) -> Unit = {
        HomeScreen()
    }

    internal var tweetsDestination: @Composable (NavBackStackEntry) -> Unit = {
        TweetsScreen()
    }

    internal var settingsDestination: @Composable (NavBackStackEntry) -> Unit = {
        SettingsScreen()
    }

    internal var wikiDestination: @Composable (NavBackStackEntry) -> Unit = {
        WikiScreen()
    }

    internal var alarmsDestination: @Composable (NavBackStackEntry) -> Unit = {
        AlarmScreen()
    }

    /**
     * The RowScope receiver means this content can only be passed to slots that supply a RowScope.
     */
    internal var exchangeIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_exchange),
            contentDescription = "exchange",
            modifier = Modifier.size(35.dp),
            tint = MaterialTheme.colors.onSecondary
        )
    }

    internal var addIcon: @Composable () -> Unit = {
        Icon(
            tint = MaterialTheme.colors.onSecondary,
            imageVector = Icons.Filled.Add,
            contentDescription = "contentDescription"
        )
    }

    /**
     * A null contentDescription makes accessibility services skip this icon.
     */
    internal var backArrowIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.ArrowBack, tint = Color.Black, contentDescription = null)
    }

    /**
     * The color is read from MaterialTheme during composition, so the text follows whichever
     * colors the enclosing theme supplies.
     */
    internal var introduceIdText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.IntroduceId),
            color = MaterialTheme.colors.onSecondary
        )
    }

    internal var addLandLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.add_land),
            color = MaterialTheme.colors.onSecondary
        )
    }

    internal var previewLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.preview),
            color = MaterialTheme.colors.onSecondary
        )
    }

    /**
     * The tint is the fixed RedPastel color, not a MaterialTheme color.
     */
    internal var deleteIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.DeleteOutline,
            contentDescription = "contentDescription",
            tint = RedPastel
        )
    }

}
