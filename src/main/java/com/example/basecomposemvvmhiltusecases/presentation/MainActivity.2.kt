package com.example.basecomposemvvmhiltusecases.presentation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.primary

@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalComposeUiApi
@Composable
fun Main() {
    val navController = rememberNavController()
    // The initial value is the current entry, so the first frame already sees a route. It is null
    // before the graph is set, and then neither route-based branch below matches.
    val navBackStackEntry = navController.currentBackStackEntryFlow.collectAsState(
        initial = navController.currentBackStackEntry)

    Scaffold(
        topBar = {
            // Only the tweets and settings screens show a top bar
            when (navBackStackEntry.value?.destination?.route) {
                "tweets",
                "settings" ->
                    TopAppBar(
                        title = {
                            TopBarTitle(
                                navBackStackEntry
                            )
                        },
                        backgroundColor = MaterialTheme.colors.primary,
                        elevation = AppBarDefaults.TopAppBarElevation
                    )
            }
        },
        bottomBar = {
            // The init screen has no bottom bar
            when (navBackStackEntry.value?.destination?.route) {
                "init" -> {}
                else -> {
                    // This covers every route except "init", including a null entry, so the bar
                    // also shows while no destination is resolved.
                    BottomNavigationBar(
                        onItemClick = mainBottomNavClick(navBackStackEntry, navController),
                        navController = navController
                    )
                }
            }
        },
        content = {
            Box(Modifier.padding(it)) {
                // The Scaffold padding is applied here so screens are not drawn under the top and
                // bottom bars.
                Navigation(navController = navController)
            }
        }
    )
}

@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalComposeUiApi
@Composable
fun Navigation(navController: NavHostController) {
    // The route strings checked in Main, such as "tweets", "settings" and "init", must match the
    // routes that mainGraph registers, or the bars will not show or hide as intended.
    NavHost(navController = navController, startDestination = "home") {
        mainGraph()
    }
}

@Composable
fun BottomNavigationBar(
    onItemClick: (NavigationItem) -> Unit,
    navController: NavController) {
    // The bottom bar shows its items in this list order.
    val items = listOf(
        NavigationItem.Home,
        NavigationItem.Tweets,
        NavigationItem.Wiki,
        NavigationItem.Alarm,
        NavigationItem.Settings
    )
    val backStackEntry = navController.currentBackStackEntryAsState()
    BottomNavigation(
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = Color.White,
        elevation = 0.dp
    ) {
        items.forEach { navigationItem ->
            val selected = navigationItem.route ==
                    backStackEntry.value?.destination?.route
            // Because alwaysShowLabel is false, only the selected item shows its label.
            BottomNavigationItem(
                selected = selected,
                onClick = bottomNavClick(
                    onItemClick,
                    navigationItem
                ),
                icon = {
                    bottomNavIcon(navigationItem)
                },
                label = {
                    bottomNavLabel(navigationItem)
                },
                alwaysShowLabel = false,
                selectedContentColor = primary,
                unselectedContentColor = primary.copy(alpha = 0.4f)
            )
        }
    }
}
