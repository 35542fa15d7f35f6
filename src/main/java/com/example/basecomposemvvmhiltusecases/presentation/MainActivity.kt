/*
 * Hosts the app's Compose UI. MainActivity applies a language saved with Paper before setting
 * content, sets the shared Constants.stopped flag on pause and stop, and clears it on resume. Main
 * wraps a NavHost starting at "home" in a scaffold whose bars depend on the current route. The
 * home screen stacks a two-page header of currency converters over a pager whose first page lists
 * lands, their ids loaded from the "landIds" key when HomeScreen first composes. Adding a land
 * takes two Done presses in WanaLayout: the first requests the typed id's info, and the second
 * runs addLandLogic, which records and saves the id.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.basecomposemvvmhiltusecases.R
import com.example.basecomposemvvmhiltusecases.domain.model.WanakaLand
import com.example.basecomposemvvmhiltusecases.presentation.settings.SettingsScreen
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.BaseTheme
import com.example.basecomposemvvmhiltusecases.presentation.ui.theme.primary
import com.example.basecomposemvvmhiltusecases.util.Constants
import com.example.basecomposemvvmhiltusecases.util.ThemeState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import dagger.hilt.android.AndroidEntryPoint
import io.paperdb.Paper
import java.util.Locale
import okhttp3.internal.toLongOrDefault

/**
 * Hilt entry point whose lifecycle overrides keep Constants.stopped true from a pause until the
 * next resume, and whose onCreate localises resources before any UI is set.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * The locale work runs after super.onCreate and before setContent, so the composables that
     * follow resolve their strings against the updated configuration.
     */
    @ExperimentalAnimationApi
    @ExperimentalFoundationApi
    @ExperimentalComposeUiApi
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Apply the stored language, falling back to the device language
        val lang = Paper.book().read("lang", Locale.getDefault().language)
        val config: Configuration = resources.configuration
        // Locale(lang) carries only a language code. Making it the JVM default also changes
        // Locale.getDefault(), which CurrencyConverter reads to decide which separator to strip
        // from typed amounts.
        val locale = Locale(lang)
        Locale.setDefault(locale)
        config.setLocale(locale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createConfigurationContext(config)
        }
        // Writes the new locale into this activity's Resources so that stringResource calls in the
        // composables pick up the matching translations.
        resources.updateConfiguration(config, resources.displayMetrics)

        // The whole composable tree comes from appContent, and nothing is shown until this call.
        setContent(content = ComposableSingletonsMainActivityKt.appContent)
    }
    override fun onStop() {
        Log.e("miapp","onStop: ")
        Constants.stopped = true
        super.onStop()
    }

    /**
     * Android calls onPause before onStop, so the flag becomes true here first and onStop only
     * sets it again.
     */
    override fun onPause() {
        Log.e("miapp","onPause: ")
        Constants.stopped = true
        super.onPause()
    }

    /**
     * Clears Constants.stopped each time the activity returns to the foreground, undoing what
     * onPause and onStop set.
     */
    override fun onResume() {
        Constants.stopped = false
        super.onResume()
    }

}

/**
 * Root composable. One nav controller and its current back-stack entry decide which bars the
 * scaffold shows, while the content slot hosts the navigation graph.
 */
@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalComposeUiApi
@Composable
fun Main() {
    // Created once and shared by both bars and the NavHost, so all of them observe the same back
    // stack.
    val navController = rememberNavController()
    // Seeded with the current entry so the first frame has a value before the flow emits. Every
    // route check below recomposes when navigation changes.
    val navBackStackEntry = navController.currentBackStackEntryFlow.collectAsState(
        initial = navController.currentBackStackEntry)

    // MainTopBarContent returns a composable function, which is invoked at once with the entry
    // state so the title can follow the route.
    Scaffold(
        topBar = {
            // Only the tweets and settings screens show a top bar
            when (navBackStackEntry.value?.destination?.route) {
                "tweets",
                "settings" ->
                    TopAppBar(
                        title = {
                            MainTopBarContent(
                                navBackStackEntry
                            )()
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
                    // MainNavigationItemClick turns the entry state and controller into the
                    // (NavigationItem) -> Unit handler that every tab tap goes through.
                    BottomNavigationBar(
                        onItemClick = MainNavigationItemClick(navBackStackEntry, navController),
                        navController = navController
                    )
                }
            }
        },
        content = {
            Box(Modifier.padding(it)) {
                // The scaffold's inner padding keeps navigation content clear of whichever bars
                // are showing for the current route.
                Navigation(navController = navController)
            }
        }
    )
}

/**
 * Builds the graph on the given controller with "home" as the start. Every destination comes from
 * NavigationGraph, which receives the builder as its argument.
 */
@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalComposeUiApi
@Composable
fun Navigation(navController: NavHostController) {
    // The start route must be one that NavigationGraph registers, otherwise NavHost cannot resolve
    // its start destination.
    NavHost(navController = navController, startDestination = "home") {
        NavigationGraph(this)
    }
}

/**
 * Draws five tabs in a fixed order. A tab counts as selected when its route equals the current
 * destination's route, and taps are forwarded through onItemClick.
 */
@Composable
fun BottomNavigationBar(
    onItemClick: (NavigationItem) -> Unit,
    navController: NavController) {
    val items = listOf(
        NavigationItem.Home,
        NavigationItem.Tweets,
        NavigationItem.Wiki,
        NavigationItem.Alarm,
        NavigationItem.Settings
    )
    // This back-stack state is separate from Main's, so the highlight here recomposes on its own
    // when navigation changes.
    val backStackEntry = navController.currentBackStackEntryAsState()
    BottomNavigation(
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = Color.White,
        elevation = 0.dp
    ) {
        // When there is no current entry, the route is null and no item matches, so no tab is
        // highlighted.
        items.forEach { navigationItem ->
            val selected = navigationItem.route ==
                    backStackEntry.value?.destination?.route
            // With alwaysShowLabel set to false, only the selected tab shows a label, and
            // unselected tabs use the primary colour at 40% alpha. BottomNavigationItemClick wraps
            // onItemClick and this item into a no-argument click handler.
            BottomNavigationItem(
                selected = selected,
                onClick = BottomNavigationItemClick(
                    onItemClick,
                    navigationItem
                ),
                icon = {
                    BottomNavigationItemIcon(navigationItem)()
                },
                label = {
                    BottomNavigationItemLabel(navigationItem)()
                },
                alwaysShowLabel = false,
                selectedContentColor = primary,
                unselectedContentColor = primary.copy(alpha = 0.4f)
            )
        }
    }
}

// The HomeScreen composable lays out the header, the pager with its indicator,
// the alert dialog and a loading spinner.
@Composable
@ExperimentalFoundationApi
@ExperimentalComposeUiApi
fun HomeScreen(model: MainViewModel = hiltViewModel()) {
    // Dialog visibility lives here. AlertDialogSample reads it, and PagerPages passes the setter
    // down so that LandList's add buttons can open it.
    val (showDialog, setShowDialog) = remember { mutableStateOf(false) }
    // Run-once guard for initLandList: it is true on first composition and set false after the
    // load. It is remembered only while HomeScreen stays composed, so returning to the screen
    // loads the stored ids again.
    val (landList, changeLandList) = remember { mutableStateOf(true) }
    // Called directly during composition rather than in an effect, so the guard is what stops it
    // from repeating on each recomposition.
    initLandList(
        model,
        landList,
        changeLandList)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Shared by the indicator and the land pager below, so the dots follow swipes of the
            // lower pager. Header keeps a separate state of its own.
            val pagerState = rememberPagerState(initialPage = 0)
            Header(model )
            HorizontalPagerIndicator(
                pagerState = pagerState,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                activeColor = MaterialTheme.colors.surface
            )

            Spacer(Modifier.size(5.dp))
            // The count must match the pages PagerPages handles, 0 to 2. A higher count would add
            // blank pages, because its when has no else branch.
            HorizontalPager(
                count = 3,
                modifier = Modifier.fillMaxSize(),
                state = pagerState,
                verticalAlignment = Alignment.Top
            ) { currentPage ->
                PagerPages(
                    currentPage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    mainViewModel = model,
                    setShowDialog = setShowDialog
                )
            }
        }
        // Composes nothing while showDialog is false. When it is true, it opens a dialog window
        // over this screen.
        AlertDialogSample(
            showDialog,
            setShowDialog,
            model
        )
        // The spinner is centred by the Box's contentAlignment and drawn while somethingLoading is
        // true.
        if(model.somethingLoading.value){
            CircularProgressIndicator(color = MaterialTheme.colors.onSecondary,)
        }
    }

}

// Picks the content shown for a pager page: the land list on the first page,
// a placeholder on the next two.
@ExperimentalFoundationApi
@ExperimentalComposeUiApi
@Composable
fun PagerPages(page: Int, modifier: Modifier = Modifier, mainViewModel: MainViewModel, setShowDialog : (Boolean) -> Unit) {
	// Page numbers outside 0..2 match no branch and draw nothing.
	when(page){
		0 -> {
			Row(
				modifier = modifier,
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			){
				// The Row takes the full-size modifier from HomeScreen. LandList gets HomeScreen's
				// dialog setter rather than owning an add dialog of its own.
				LandList(mainViewModel, setShowDialog)
			}
		}
		// Pages 1 and 2 differ only in their outer container, a Column here and a Row below. Both
		// fill the page and centre the same coming-soon text.
		1 -> {
			Column(
				modifier = modifier,
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
				){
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

/**
 * Appends each id stored under "landIds" to wanakaIdLands, requests every listed land's info with
 * addtoList = true, and then calls changeboo(false) so the caller's guard blocks later runs. With
 * no stored key, the default empty list is read.
 */
private fun initLandList(mainViewModel: MainViewModel, shouldExecute: Boolean, changeboo: (Boolean) -> Unit){
    if (shouldExecute){
        // addAll keeps duplicates. Stored ids [12, 40] appended to a list that already holds 12
        // give [12, 12, 40].
        mainViewModel.wanakaIdLands.addAll(Paper.book().read("landIds",arrayListOf<Long>()) as Collection<Long>)
        // The loop walks the whole of wanakaIdLands, including ids that were there before this
        // call, and issues one request per entry.
        mainViewModel.wanakaIdLands.forEach { id ->
            mainViewModel.getWanakaLandInfo(id, addtoList = true)

        }
        // Clearing the flag schedules a recomposition in which shouldExecute is false, so the
        // block is skipped from then on.
        changeboo(false)
    }
}

// Two-page header: each page shows a card followed by a currency converter
@OptIn(ExperimentalPagerApi::class)
@ExperimentalComposeUiApi
@Composable
fun Header(mainViewModel: MainViewModel) {
    // The header has its own pager state, so swiping it does not move the land pager below.
    val state = rememberPagerState()
    // The fixed 257dp height leaves the rest of HomeScreen's Column to the land pager, which fills
    // whatever remains.
    HorizontalPager(
        count = 2,
        modifier = Modifier
            .fillMaxWidth()
            .height(257.dp),
        state = state
    ) { page ->
        when (page) {
            // Page 0 converts from the default currency "WANA" and page 1 from "WAI". Each page
            // composes its own CurrencyConverter, so their typed amounts are kept separately.
            0 -> {
                Column {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp),
                        shape = RoundedCornerShape(10),
                        backgroundColor = MaterialTheme.colors.onBackground,
                        elevation = 5.dp
                    ) {
                        HeaderContent(mainViewModel)
                    }
                    CurrencyConverter(mainViewModel)
                }
            }
            1 -> {
                Column {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp),
                        shape = RoundedCornerShape(10),
                        backgroundColor = MaterialTheme.colors.onBackground,
                        elevation = 5.dp
                    ) {
                        // HeaderWaiContent returns a composable function that is invoked at once,
                        // whereas HeaderContent above is called directly.
                        HeaderWaiContent(mainViewModel)()
                    }
                    CurrencyConverter(mainViewModel, "WAI")
                }
            }
            else -> {}
        }
    }
}

/**
 * Second Hilt activity with a standalone screen holding a converter, a song button and a greeting.
 * It answers the layout and view-model-class queries with the main layout and MainViewModel.
 */
@AndroidEntryPoint(BaseActivity::class)
class ConverterSongActivity : Hilt_ConverterSongActivity<MainViewModel>() {
    /**
     * viewModels() creates the instance lazily on first access, which happens inside setContent
     * below, and keeps it across configuration changes of this activity.
     */
    val mainViewModel : MainViewModel by viewModels()
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    @OptIn(ExperimentalComposeUiApi::class)
    override fun onActivityCreated() {
        setContent {
            BaseTheme {

                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceAround) {
                    Text(text = "Currency Converter and Happy Birthday song",
                        modifier = Modifier
                            .padding(all = 16.dp)
                            .fillMaxWidth(),
                        color = MaterialTheme.colors.primary,
                        fontSize = 18.sp)
                    Card(modifier = Modifier
                        .padding(all = 16.dp)
                        .weight(1F)
                        .fillMaxWidth(), backgroundColor = MaterialTheme.colors.background) {
                        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceAround) {
                            // Converts from the localised currency string instead of the default
                            // "WANA".
                            CurrencyConverter(mainViewModel = mainViewModel,stringResource(R.string.currency))
                            Row(modifier = Modifier
                                .weight(1F)
                                .fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center) {
                                // Hands the activity's resources and the raw ringtone id to the
                                // song button, which passes both to playSong on each tap.
                                HappyBirthdaySong(mainViewModel = mainViewModel,resources = resources, ringTone = R.raw.ringtone)
                            }

                            }

                        }

                    }
                // createGreeting is called again whenever this content recomposes, and its result
                // is drawn as plain text.
                Greeting(name = mainViewModel.createGreeting())
                }
            }


    }
}

/**
 * Two-field converter. Typing in the left field asks the view model for both the text to keep and
 * the converted amount, the middle button swaps amounts and currencies, and the right field only
 * displays the result. The target currency is ThemeState.selectedCurrency upper-cased, or EUR when
 * that is null or empty.
 */
@ExperimentalComposeUiApi
@Composable
fun CurrencyConverter(mainViewModel: MainViewModel, currency: String = "WANA") {
    val keyboardController = LocalSoftwareKeyboardController.current
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(10.dp)
    ) {
        val focusManager = LocalFocusManager.current
        val focusRequester = FocusRequester()
        // All four values are remembered per call site, so each converter keeps its own amounts
        // and currencies across recompositions.
        val price = remember { mutableStateOf("") }
        val priceTo = remember { mutableStateOf("") }
        // Seeded from the parameter once. Because remember has no key, a later change to currency
        // does not reach a converter that is already composed.
        val currencyFrom = remember { mutableStateOf(currency) }
        // Evaluated only on first composition, where "usd" becomes "USD". A currency selected
        // afterwards is not seen until this converter is composed anew.
        val currencyTo = remember {
            if(ThemeState.selectedCurrency.isNullOrEmpty() == false ) {
                mutableStateOf(ThemeState.selectedCurrency.uppercase(Locale.ROOT))
            } else {
                mutableStateOf("EUR")
            }
        }
        // Done only clears focus and hides the keyboard, because conversion already happened in
        // onValueChange on every keystroke.
        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
        val keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus()
                keyboardController?.hide()
            }
        )

                // Before conversion, the comma is stripped when the default language is "en" and
                // the dot otherwise; minus signs and newlines are always removed. With "en",
                // "1,250.5" becomes "1250.5". calculatePrice must return at least two strings:
                // element 0 replaces the field text and element 1 the result, so the view model
                // decides what stays in the box.
                TextField(
                    value = price.value,
                    onValueChange = {
                        val prices : List<String> = mainViewModel.calculatePrice(
                            currencyFrom.value,
                            it.replace(
                                if (Locale.getDefault().language == "en") "," else ".",
                                ""
                            ).replace("-", "").replace("\n",""),
                            currencyTo.value
                            )
                        price.value = prices[0]
                        priceTo.value = prices[1]
                    },
                    modifier = Modifier
                        .weight(1F)
                        .focusRequester(focusRequester),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    maxLines = 1,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = MaterialTheme.colors.onSecondary,
                    ),
                    label = {
                        Text(
                            text = currencyFrom.value,
                            color = MaterialTheme.colors.onSecondary
                        )
                    }

                )

        // Swaps both amounts and both currency labels without recomputing anything. For example,
        // 10 WANA → 2 EUR becomes 2 EUR → 10 WANA, and the next keystroke converts in the new
        // direction.
        OutlinedButton(onClick = {

                val temp = price.value

                price.value = priceTo.value

                priceTo.value = temp

                val tempCurrency = currencyFrom.value

                currencyFrom.value = currencyTo.value

                currencyTo.value = tempCurrency

        }, modifier = Modifier.padding(3.dp,0.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
            content = { Icon(imageVector = Icons.Default.Refresh,
                contentDescription = "",
                tint = MaterialTheme.colors.secondary) })
        // readOnly plus disabled focus and click keep the user out of this field, so priceTo
        // changes only through the left field or the swap button.
        TextField(
            value = priceTo.value,
            onValueChange = {
                price.value = it
            },
            modifier = Modifier
                .weight(1F)
                .focusable(enabled = false)
                .clickable(enabled = false, onClick = CurrencyConverterNoOp),
            readOnly = true,
            maxLines = 1,
            label = {
                Text(
                    text = currencyTo.value,
                    color = MaterialTheme.colors.onSecondary
                )
            },
            colors = TextFieldDefaults.textFieldColors(
                textColor = MaterialTheme.colors.onSecondary,
            )
        )
    }
}

/**
 * A play button that passes the resources and the raw resource id to playSong on every tap.
 */
@Composable
private fun HappyBirthdaySong(mainViewModel: MainViewModel, resources: Resources, ringTone: Int) {
    OutlinedButton(onClick = {mainViewModel.playSong(resources, ringTone)},
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        content = { Icon(imageVector = Icons.Default.PlayArrow,
            contentDescription = "",
            tint = MaterialTheme.colors.secondary,
        ) })
}

@Composable
fun Greeting(name: String) {
    Text(text = name)
}

/**
 * Alternative root screen with a top bar showing connectivity and a settings button. Below it
 * comes either the land list or the add dialog, chosen from dbEmpty and prevYet, and back closes
 * the activity.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun MainScreen(
    // default hilt constructor
    viewModel: MainViewModel = hiltViewModel(),
    setIsFullScreen: (isFullScreen: Boolean) -> Unit,
) {

    // Obtiene el estado de conectividad
    val isConnected = SystemBroadcastReceiver(
        systemAction = ConnectivityManager.CONNECTIVITY_ACTION,
        onSystemEvent = { intent ->
            viewModel.wifiOn.value = intent?.extras?.getBoolean(
                ConnectivityManager.EXTRA_NO_CONNECTIVITY, false
            ) ?: false
        }
    )

    // Checked on every composition. A clicked place id other than -1 turns full screen off and is
    // reset to -1, so the next composition does not repeat it.
    viewModel.placeClickedId.apply {
        if (value != -1) {
            setIsFullScreen(false)
            viewModel.placeClickedId.value = -1
        }
    }


    // Starts true, so when the dialog branch is taken on first show, the add dialog is already
    // open.
    val (showDialog, setShowDialog) = remember { mutableStateOf(true) }
    val (showSettingsDialog, setShowSettingsDialog) = remember {
        mutableStateOf(
            false
        )
    }

    // LocalContext must be an Activity here or the cast throws. Back then finishes the activity
    // rather than popping any navigation.
    val activity = LocalContext.current as Activity
    BackHandler { activity.finish() }


    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = MaterialTheme.colors.background,
        topBar = {
            TopBar(viewModel, setShowSettingsDialog, isConnected)
        },
        content = {
            Box {
                Box {

                    // && binds tighter than ||, so this reads dbEmpty == false || (dbEmpty &&
                    // prevYet). Not empty shows the list, empty with prevYet shows the list, and
                    // empty without prevYet takes the dialog branch.
                    when {
                        viewModel.dbEmpty.value == false
                                || viewModel.dbEmpty.value && viewModel.prevYet.value ->
                            LandList(viewModel, setShowDialog)
                        else -> {
                            // Reopens a dismissed dialog while the database is still empty.
                            // Setting state during composition schedules another pass in which
                            // showDialog is true.
                            if (viewModel.dbEmpty.value && !showDialog) setShowDialog(true)
                            AlertDialogSample(
                                showDialog,
                                setShowDialog,
                                viewModel
                            )

                        }
                    }

                }
                // Shown after the top bar's settings button raises the flag, and SettingsDialog's
                // dismiss request clears it again.
                if (showSettingsDialog) SettingsDialog(setShowSettingsDialog, viewModel)
            }
        }
    )


}

/**
 * Registers a receiver for [systemAction] while composed and hands each intent to [onSystemEvent].
 * Returns whether the last connectivity broadcast reported a connection (true before any).
 */
@Composable
fun SystemBroadcastReceiver(systemAction: String, onSystemEvent: (intent: Intent?) -> Unit): Boolean {
    val context = LocalContext.current
    // rememberUpdatedState lets the registered receiver always call the newest onSystemEvent,
    // without re-registering when the caller passes a new lambda on each recomposition.
    val currentOnSystemEvent by rememberUpdatedState(onSystemEvent)
    // Keeping the last intent in state makes the return value recompute, and the caller recompose,
    // whenever a broadcast arrives.
    val (lastIntent, setLastIntent) = remember { mutableStateOf<Intent?>(null) }
    // Keyed on context and action, so a change to either unregisters the old receiver and
    // registers a new one. Leaving composition unregisters it through onDispose.
    DisposableEffect(context, systemAction) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                setLastIntent(intent)
                currentOnSystemEvent(intent)
            }
        }
        // Registered as exported so that broadcasts sent by the system reach it. ContextCompat
        // applies the flag in the form each API level expects.
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(systemAction), ContextCompat.RECEIVER_EXPORTED
        )
        onDispose { context.unregisterReceiver(receiver) }
    }
    // An intent with EXTRA_NO_CONNECTIVITY true yields false. One without the extra reads the
    // default false and yields true, and before any broadcast arrives the result is true.
    return lastIntent?.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)?.not() ?: true
}

/**
 * Shows a logo, an online or offline label picked from isConnected and given the remaining width,
 * and a settings button that only raises the caller's flag.
 */
@Composable
fun TopBar(viewModel: MainViewModel, setShowSettingsDialog: (Boolean) -> Unit, isConnected: Boolean) {
    TopAppBar(backgroundColor = MaterialTheme.colors.primary) {
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_wanaka_logo),
            contentDescription = null
        )
        Text(
            text = stringResource(if (isConnected) R.string.online else R.string.offline),
            modifier = Modifier.weight(1f).padding(horizontal = 10.dp),
            color = MaterialTheme.colors.onSecondary
        )
        IconButton(onClick = { setShowSettingsDialog(true) }) {
            Icon(Icons.Filled.Settings, contentDescription = stringResource(R.string.settings),
                tint = MaterialTheme.colors.onSecondary)
        }
    }
}

/**
 * Wraps SettingsScreen in a dialog whose dismiss request clears the flag MainScreen uses to show
 * it.
 */
@Composable
fun SettingsDialog(setShowSettingsDialog: (Boolean) -> Unit, viewModel: MainViewModel) {
    Dialog(onDismissRequest = { setShowSettingsDialog(false) }) {
        SettingsScreen()
    }
}



/**
 * Shows an add button and title, an empty-state prompt when wanakaLands is empty, a three-column
 * grid of distinct lands, and the detail dialog whose visibility this composable owns.
 */
@ExperimentalFoundationApi
@ExperimentalComposeUiApi
@Composable
fun LandList(
    mainViewModel: MainViewModel,
    setShowDialog: (Boolean) -> Unit
) {
    // Owned here and handed to every grid item as a setter, so tapping an item can open
    // LandDetailDialog at the bottom of this Row.
    val (showDetailDialog, setShowDetailDialog) = remember { mutableStateOf(false) }

    Column {
        Box {
            // Add
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = (-10).dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.weight(1f))

                // Besides opening the add dialog, this resets prevYet so that the next Done in
                // WanaLayout requests the typed id's info before anything is added.
                IconButton(
                    onClick = {
                        setShowDialog(true)
                        mainViewModel.prevYet.value = false
                    },
                    content = {
                        Icon(
                            Icons.Filled.Add,
                            contentDescription = "Add",
                            modifier = Modifier.size(35.dp),
                            tint = MaterialTheme.colors.onSurface
                        )
                    }
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.your_lands),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.onSecondary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The empty prompt sits in the same Row as the grid. The grid is still composed and
            // simply has no items.
            if (mainViewModel.wanakaLands.toList().isEmpty()) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = stringResource(R.string.empty_click),
                        color = MaterialTheme.colors.onSecondary
                    )
                    // This button only opens the dialog and leaves prevYet as it is, unlike the
                    // top add button.
                    IconButton(
                        onClick = { setShowDialog(true) },
                        content = {
                            Icon(
                                Icons.Filled.Add,
                                contentDescription = "Add",
                                modifier = Modifier.size(50.dp),
                                tint = MaterialTheme.colors.onSurface
                            )
                        }
                    )
                    Text(
                        text = stringResource(R.string.add_first_land),
                        color = MaterialTheme.colors.onSecondary
                    )
                }
            }


            // distinct() uses data-class equality, so two lands equal in every field, attributes
            // included, show as one tile. The same land added twice appears only once.
            val wanakaLandsByPoints = mainViewModel.wanakaLands.toList().distinct()

            // Items are addressed by index into the deduplicated snapshot, not into wanakaLands
            // itself.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3)
            ) {
                items(
                    count = wanakaLandsByPoints.size,
                    itemContent = { index ->
                        LandListItem(index, wanakaLandsByPoints, mainViewModel, setShowDetailDialog)
                    }
                )
            }

            // Composes nothing unless showDetailDialog is true and currentWanakaLand is set.
            LandDetailDialog(showDetailDialog, setShowDetailDialog, mainViewModel)

        }
    }
}

// The vertical list of season images drawn for a WanakaLand; each image whose
// season is not named in the land's second attribute is drawn greyscale.
@Composable
fun WanakaAttributesVertical(wanakaLand: WanakaLand) {
    // The 100dp start padding and BottomEnd alignment push the icon column toward the lower right
    // of its parent.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 100.dp),
        contentAlignment = Alignment.BottomEnd
    ) {
        // Matching is a substring test, so a value such as "Spring Autumn" colours two icons. The
        // cast needs attributes to hold at least two entries with a String at index 1, or it
        // throws.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            (wanakaLand.attributes[1].value as String).let { season ->
                val matrix = ColorMatrix()
                // Saturation 0 yields a greyscale matrix, and one instance is shared by all four
                // images.
                matrix.setToSaturation(0F)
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

// Shows the four season icons; those not named in the second attribute are drawn greyscale.
@Composable
fun WanakaAttributes(wanakaLand: WanakaLand) {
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
            // Same precondition as the vertical variant: index 1 must exist and hold a String. A
            // value containing only "Summer" leaves the summer icon coloured and greys the other
            // three.
            val value=  wanakaLand.attributes[1].value as String
            val colorMatrix = ColorMatrix()
            colorMatrix.setToSaturation(0f)
            Image(
                contentDescription = null,
                imageVector = ImageVector.vectorResource(R.drawable.ic_spring),
                contentScale = ContentScale.FillHeight,
                modifier = Modifier.size(46.dp).offset(x = 0.dp, y= (-4).dp),
                colorFilter =

                if (!value.contains("Spring")) {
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

// WebView composable that shows the wiki page in an Android view,
// themed with colours taken from the current MaterialTheme.
@Composable
fun WebViewC() {
    // Each channel, a float from 0 to 1, is multiplied by 256 and truncated, and the three are
    // joined as "r,g,b". A channel of 0.5 gives 128.
    val value = 256f
    val primaryColor =
        "${(MaterialTheme.colors.primary.red * value).toInt()},${(MaterialTheme.colors.primary.green * value).toInt()},${(MaterialTheme.colors.primary.blue * value).toInt()}"
    val onSecondaryColor =
        "${(MaterialTheme.colors.onSecondary.red * value).toInt()},${(MaterialTheme.colors.onSecondary.green * value).toInt()},${(MaterialTheme.colors.onSecondary.blue * value).toInt()}"
    val backgroundColor =
        "${(MaterialTheme.colors.background.red * value).toInt()},${(MaterialTheme.colors.background.green * value).toInt()},${(MaterialTheme.colors.background.blue * value).toInt()}"


    // The factory runs when the view is first created, so the client receives the colour strings
    // of that composition.
    AndroidView(factory = {
        WebView(it).apply {
            // enables javascript
            settings.javaScriptEnabled = true

            // sets webview layout params
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )

            // sets webview client
            webViewClient =
                WebViewColorClient(onSecondaryColor, backgroundColor, primaryColor, this)

            // load an URL
            loadUrl("https://wiki.greenfield.example")
        }
    })
}

/**
 * Add-land panel with a close button, a numeric field bound to wanakaId, and a display of
 * currentWanakaLand once it is set. Done works in two steps: first a request for the id's info,
 * then the add.
 */
@ExperimentalComposeUiApi
@Composable
fun WanaLayout(
    setShowDialog: (Boolean) -> Unit,
    mainViewModel: MainViewModel,
    keyboardController: SoftwareKeyboardController?,
) {
    // Holds only the shown text. The parsed id goes to wanakaId separately, so the two can differ
    // when text is rejected.
    val valueState: MutableState<String> = remember { mutableStateOf("") }
    val context: Context = LocalContext.current
    val focusManager: FocusManager = LocalFocusManager.current
    val focusRequester = FocusRequester()
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .animateContentSize()
            .offset(y = (-10).dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.padding(top = 5.dp, bottom = 25.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Close clears currentWanakaLand and the id before hiding the dialog, so reopening
            // starts empty. prevYet is left as it is.
            IconButton(
                onClick = {
                    mainViewModel.currentWanakaLand.value = null
                    mainViewModel.wanakaId.value = 0L
                    setShowDialog(false)
                },
                modifier = Modifier
                    .size(34.dp)
                    .padding(end = 10.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    modifier = Modifier.size(34.dp),
                    contentDescription = null,
                    tint = MaterialTheme.colors.onSecondary,
                )
            }

            Text(
                text = stringResource(R.string.add_land),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onSecondary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        val idLandInputValue = valueState.value
        val colors = TextFieldDefaults.textFieldColors(
            textColor = MaterialTheme.colors.onSecondary
        )
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        )
        // With prevYet false, typing 42 and pressing Done requests land 42's info and sets
        // prevYet. Pressing Done again runs addLandLogic and closes the dialog. An id of 0 goes
        // straight to addLandLogic.
        val keyboardActions = KeyboardActions(
            onDone = {
                if (mainViewModel.wanakaId.value != 0L && !mainViewModel.prevYet.value) {
                    mainViewModel.getWanakaLandInfo(mainViewModel.wanakaId.value)
                    mainViewModel.prevYet.value = true
                } else {
                    addLandLogic(mainViewModel, context)
                    setShowDialog(false)
                }
                focusManager.clearFocus()
                keyboardController?.hide()
            }
        )
        // The id is parsed from the raw text even when that text is rejected. "12.5" leaves the
        // field unchanged but parses to 0 and clears wanakaId, while "42" is shown and sets 42.
        TextField(
            value = idLandInputValue,
            onValueChange = {
                // Keep the shown text only when it holds no newlines, dots, commas or minus signs
                if (it.replace("\n", "").replace(".", "").replace(",", "").replace("-", "").length >= it.length)
                    valueState.value = it
                mainViewModel.wanakaId.value = it.toLongOrDefault(0L)
            },
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = (-20).dp)
                .focusRequester(focusRequester),
            label = {
                Text(
                    text = stringResource(R.string.wanaka_land_placeholder_id),
                    color = MaterialTheme.colors.onSecondary.copy(alpha = 0.4f),
                    fontWeight = FontWeight.Medium,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            colors = colors,
            maxLines = 1
        )
        // Keyed on Unit, so focus is requested once, when the panel enters composition.
        // WanaLayoutDisposable supplies the result the effect must return.
        DisposableEffect(key1 = Unit) {
            focusRequester.requestFocus()
            WanaLayoutDisposable()
        }
        // Appears once currentWanakaLand is set. The displayed land's callback forwards its
        // boolean to setShowDialog.
        mainViewModel.currentWanakaLand.value?.let {
            WanakaLand(
                wanakaLand = it,
                modifier = Modifier.height(250.dp),
                mainViewModel = mainViewModel
            ) { show ->
                setShowDialog(show)
            }
            // Season icons appear only for lands whose isPacked is false.
            if (!it.isPacked) {
                WanakaAttributes(wanakaLand = it)
            }
        }
    }
}

// Alert dialog and land detail dialog composables, plus the helpers that show a toast and add a land.

@ExperimentalComposeUiApi
@Composable
fun AlertDialogSample(
    showDialog: Boolean,
    setShowDialog: (Boolean) -> Unit,
    mainViewModel: MainViewModel
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    if (showDialog) {
        // Dismissing clears currentWanakaLand and the id, like WanaLayout's close button.
        // usePlatformDefaultWidth = false lets the card size itself rather than take the platform
        // dialog width.
        Dialog(
            onDismissRequest = {
                mainViewModel.apply {
                    currentWanakaLand.value = null
                    wanakaId.value = 0L
                }
                setShowDialog(false)
            }, properties =
            DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            Box(
                contentAlignment = Alignment.Center
            ) {
                Card(
                    modifier = Modifier
                        .padding(15.dp),
                    backgroundColor = MaterialTheme.colors.onBackground,
                    border = BorderStroke(
                        1.dp,
                        MaterialTheme.colors.surface
                    ),


                    ) {
                    // AlertDialogSampleContent returns a composable function that is invoked at
                    // once with the setter, view model, keyboard controller and context.
                    AlertDialogSampleContent(
                        setShowDialog,
                        mainViewModel,
                        keyboardController,
                        context
                    )()
                }
                // Drawn after the card in the same Box, so it sits over the card while
                // somethingLoading is true.
                if (mainViewModel.somethingLoading.value)
                    CircularProgressIndicator(
                        color = MaterialTheme.colors.onSecondary
                    )
            }
        }
    }
}

/**
 * Short-duration toast helper, used by addLandLogic for every rejected id.
 */
internal fun createToast(
    message: String,
    context: Context
) = Toast.makeText(
    context,
    message,
    Toast.LENGTH_SHORT
).show()

/**
 * Second step of adding a land, split on whether currentWanakaLand is set. Without it, a nonzero
 * id of at most 15000 that is not yet in wanakaIdLands is passed to getWanakaLandInfo with true,
 * recorded and saved. With it, that land is appended unless the typed id is already known. Every
 * rejection shows the existent_land toast, and every path clears currentWanakaLand and wanakaId.
 */
internal fun addLandLogic(
    mainViewModel: MainViewModel,
    context: Context
) {
    if (mainViewModel.currentWanakaLand.value == null) {
        // With no current land, 42 not yet saved is requested and saved. 0 and 15001 are rejected,
        // and so is 42 once it is in wanakaIdLands, all with the same toast.
        if (
            mainViewModel.wanakaId.value != 0L
            &&
            mainViewModel.wanakaId.value <= 15000L
            &&
            !mainViewModel.wanakaIdLands.contains(mainViewModel.wanakaId.value)
        ) {
            // The id is recorded and written to Paper right after the request is issued, without
            // waiting for its result.
            mainViewModel.getWanakaLandInfo(mainViewModel.wanakaId.value, true)
            mainViewModel.apply {
                currentWanakaLand.value = null
                wanakaIdLands.add(wanakaId.value)
                // The full list is rewritten each time under "landIds", the key initLandList reads
                // on HomeScreen's first composition.
                Paper.book().write("landIds", wanakaIdLands)
                wanakaId.value = 0L
            }
        } else {
            createToast(
                context.getString(
                    R.string.existent_land
                ), context
            )
            mainViewModel.apply {
                currentWanakaLand.value = null
                wanakaId.value = 0L
            }
        }
    } else {
        mainViewModel.currentWanakaLand.value?.let { land ->
            if (
                !mainViewModel.wanakaIdLands.contains(mainViewModel.wanakaId.value)
            ) {
                mainViewModel.apply {
                    // The current land object is appended as it is, with no second request, and
                    // the id saved is the land's itemId.
                    wanakaLands.add(land)
                    currentWanakaLand.value = null
                    wanakaId.value = 0L
                    wanakaIdLands.add(land.itemId)
                    Paper.book().write("landIds", mainViewModel.wanakaIdLands)
                }
            } else {
                createToast(
                    context.getString(
                        R.string.existent_land
                    ), context
                )
                mainViewModel.apply {
                    currentWanakaLand.value = null
                    wanakaId.value = 0L
                }
            }
        }
    }
}

/**
 * Shows the detail card only while showDetailDialog is true and a current land exists; with no
 * current land, nothing is drawn even if the flag is true. Dismissing clears both the land and the
 * flag.
 */
@ExperimentalComposeUiApi
@Composable
fun LandDetailDialog(
    showDetailDialog: Boolean,
    setShowDetailDialog: (Boolean) -> Unit,
    mainViewModel: MainViewModel
) {
    if (showDetailDialog) {
        mainViewModel.currentWanakaLand.value?.let { land ->
            Dialog(
                onDismissRequest = {
                    mainViewModel.currentWanakaLand.value = null
                    setShowDetailDialog(false)
                }, properties =
                DialogProperties(
                    usePlatformDefaultWidth = false
                )
            ) {
                Card(
                    modifier = Modifier.padding(15.dp),
                    backgroundColor = MaterialTheme.colors.onBackground,
                    border = BorderStroke(
                        1.dp,
                        MaterialTheme.colors.surface
                    )
                ) {
                    LandDetailContent(
                        mainViewModel = mainViewModel,
                        land = land,
                        setShowDetailDialog = setShowDetailDialog
                    )
                }
            }
        }
    }
}
