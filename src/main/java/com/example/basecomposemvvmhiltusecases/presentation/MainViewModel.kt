/*
 * Holds the screen state for token prices, price charts, land lookups and a currency converter,
 * all as Compose state that the UI reads. An init loop calls getPrices every 30 seconds, and
 * getPrices collects the price repository flow into the price and percentage strings and the two
 * chart point lists. getWanakaLandInfo collects one land lookup into either currentWanakaLand or
 * the wanakaLands list, and raises somethingLoading while it waits. calculatePrice converts
 * amounts using the latest price and priceWai strings, so its results follow the last successful
 * fetch. playSong owns a single MediaPlayer, which is released when it is replaced or when the
 * ViewModel is cleared.
 */
package com.example.basecomposemvvmhiltusecases.presentation

import android.content.res.Resources
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.basecomposemvvmhiltusecases.App
import com.example.basecomposemvvmhiltusecases.data.repository.WanaMarketPlaceRepository
import com.example.basecomposemvvmhiltusecases.data.repository.WanaPriceRepository
import com.example.basecomposemvvmhiltusecases.domain.model.WanakaLand
import com.example.basecomposemvvmhiltusecases.util.Constants
import com.example.basecomposemvvmhiltusecases.util.Resource
import com.example.basecomposemvvmhiltusecases.util.ThemeState
import dagger.hilt.android.lifecycle.HiltViewModel
import hu.ma.charts.line.data.LineChartData
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val marketplaceWanakaRepo: WanaMarketPlaceRepository,
    private val wanaPriceRepository: WanaPriceRepository
) : ViewModel() {

    /**
     * Spanish formatting uses a comma as the decimal mark, so parsing "1,25" gives 1.25; price,
     * the WANA chart prices and the WAI chart prices are all parsed with it.
     */
    val format: NumberFormat = NumberFormat.getInstance(Locale("es"))
    private val formatDefault: NumberFormat = NumberFormat.getInstance(Locale.getDefault())
    /**
     * English formatting uses a dot as the decimal mark; priceWai and percentageWai are parsed
     * with it.
     */
    val formatEnglish: NumberFormat = NumberFormat.getInstance(Locale("en"))

    val prevYet: MutableState<Boolean> = mutableStateOf(false)
    val somethingLoading: MutableState<Boolean> = mutableStateOf(false)
    val currentWanakaLand: MutableState<WanakaLand?> = mutableStateOf(null)

    val price: MutableState<String> = mutableStateOf("0")
    val percentage: MutableState<String> = mutableStateOf("0")
    val priceWai: MutableState<String> = mutableStateOf("0")
    val percentageWai: MutableState<String> = mutableStateOf("0")

    /**
     * These six fixed points are what the chart shows until the first successful fetch replaces
     * the list.
     */
    val chartValues: MutableState<ArrayList<LineChartData.SeriesData.Point>> =
        mutableStateOf(
            arrayListOf(
                LineChartData.SeriesData.Point(0, 0F),
                LineChartData.SeriesData.Point(1, 100F),
                LineChartData.SeriesData.Point(2, 150F),
                LineChartData.SeriesData.Point(3, 75F),
                LineChartData.SeriesData.Point(4, 75F),
                LineChartData.SeriesData.Point(5, 75F)
            )
        )

    val chartValuesWai: MutableState<ArrayList<LineChartData.SeriesData.Point>> =
        mutableStateOf(
            arrayListOf(
                LineChartData.SeriesData.Point(0, 0F),
                LineChartData.SeriesData.Point(1, 100F),
                LineChartData.SeriesData.Point(2, 150F),
                LineChartData.SeriesData.Point(3, 75F),
                LineChartData.SeriesData.Point(4, 75F),
                LineChartData.SeriesData.Point(5, 75F)
            )
        )
    /**
     * Scratch buffers that getPrices reuses on every success; they are plain lists, so changing
     * them does not notify Compose.
     */
    val tempChartValues = arrayListOf<LineChartData.SeriesData.Point>()
    val tempChartValuesWai = arrayListOf<LineChartData.SeriesData.Point>()

    val wanakaLands = mutableStateListOf<WanakaLand>()
    val wanakaIdLands = mutableStateListOf<Long>()

    val wanakaId: MutableState<Long> = mutableStateOf(0L)

    val wifiOn: MutableState<Boolean> = mutableStateOf(false)
    /** Id of the place clicked in MainScreen; -1 when none. */
    val placeClickedId: MutableState<Int> = mutableStateOf(-1)
    /** True while no land id is stored. */
    val dbEmpty: State<Boolean> = derivedStateOf { wanakaIdLands.isEmpty() }
    private var mediaPlayer: MediaPlayer? = null
    val first = true
    init {
        // Refresh prices every 30 seconds unless updates are stopped
        viewModelScope.launch {
            // The loop stops when viewModelScope is cancelled as the ViewModel is cleared; delay
            // is also cancellable.
            while (isActive) {
                // While updates are stopped, the loop still waits 30 seconds and checks again.
                // getPrices launches its own coroutine and returns at once, so a collection that
                // runs longer than 30 seconds can overlap the next one.
                if (!Constants.stopped) {
                    getPrices()
                }
                delay(30000)
            }
        }
    }

    fun getPrices() {
        // Because first is always true, takeIf yields Main, so collection and the Toast calls run
        // on the main thread.
        viewModelScope.launch(Dispatchers.Main.takeIf { first } ?: Dispatchers.IO) {
            // The currency is lowercased before the call, so "EUR" becomes "eur".
            wanaPriceRepository(ThemeState.selectedCurrency.lowercase()).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // A Success that carries null data leaves every state unchanged.
                        result.data?.let { data ->
                            try {
                                // Both lists are cleared and refilled on each success, and copies
                                // are assigned to the chart states so that they change and notify.
                                tempChartValues.clear()
                                tempChartValuesWai.clear()

                                // price and percentage are set before any parsing, so they still
                                // update if a later parse throws.
                                price.value = data.currentPrice
                                percentage.value =
                                    data.percentage

                                // Each point is inserted at index 0 with x equal to the current
                                // size, which reverses the order. For prices a, b, c the list
                                // becomes (2,c), (1,b), (0,a), so the last price gets the highest
                                // x.
                                data.prices.forEach {
                                    tempChartValues.add(
                                        0,
                                        LineChartData.SeriesData.Point(
                                            tempChartValues.size,
                                            format.parse(it.replace("€", "").replace("$", ""))
                                                .toFloat()
                                        )
                                    )
                                }
                                chartValues.value = ArrayList(tempChartValues)
                                priceWai.value = data.currentPriceWai
                                percentageWai.value =
                                    if (data.percentageWai.contains("-")) {
                                        val percentageText =
                                            String.format(
                                                "%.2f",
                                                formatEnglish.parse(
                                                    data.percentageWai.replace("%",
                                                        "").replace("-", "")
                                                ).toDouble()
                                            ) + "%"
                                        "-$percentageText"
                                    } else {
                                        String.format(
                                            "%.2f", formatEnglish.parse(
                                                data.percentageWai.replace("%", "")
                                            ).toDouble()
                                        ) + "%"
                                    }


                                // Dots are turned into commas before the Spanish parse, so "0.35$"
                                // becomes "0,35" and then 0.35.
                                data.pricesWai.forEach {
                                    tempChartValuesWai.add(
                                        0,
                                        LineChartData.SeriesData.Point(
                                            tempChartValuesWai.size,
                                            format.parse(
                                                it.replace("€", "")
                                                    .replace("$", "")
                                                    .replace(".", ",")
                                            ).toFloat()
                                        )
                                    )
                                }
                                chartValuesWai.value = ArrayList(tempChartValuesWai)

                            } catch (e: Exception) {
                                // Any parse failure lands here. States assigned earlier in the
                                // block keep their new values, and the chart whose loop threw
                                // keeps its previous list.
                                Toast.makeText(App.instance.baseContext, e.localizedMessage, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }
                    is Resource.Error -> {
                        // Errors show a toast and change no state; Loading is ignored for prices.
                        Toast.makeText(App.instance.baseContext, result.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                    is Resource.Loading -> {}
                }
            }
        }
    }

    fun getWanakaLandInfo(landId: Long, addtoList: Boolean = false) {
        // Each call starts a separate collection, and all of them share somethingLoading. When
        // calls run concurrently, the first one to finish clears the flag while the others are
        // still loading.
        viewModelScope.launch(Dispatchers.Main) {
            marketplaceWanakaRepo(landId).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // Loading sets the flag and Success or Error clears it, whether or not
                        // data is present.
                        somethingLoading.value = false
                        result.data?.let { newWanakaLand ->
                            if(addtoList){
                                // Appending does not check for an existing entry, so fetching the
                                // same id twice adds it twice.
                                wanakaLands.add(newWanakaLand)
                            }else{
                                currentWanakaLand.value = newWanakaLand
                            }
                        }
                    }
                    is Resource.Error -> {
                        somethingLoading.value = false
                        Toast.makeText(App.instance.baseContext, result.message, Toast.LENGTH_SHORT)
                            .show()
                    }

                    is Resource.Loading -> {
                        somethingLoading.value = true
                    }
                }
            }
        }
    }

    /** Plays the raw resource [id], stopping a song that is still playing. */
    fun playSong(resources: Resources, id: Int) {
        // The previous player is released before a new one is created, so at most one plays at a
        // time.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer().apply {
            // The raw resource is read as an offset and length inside its file descriptor. use
            // closes the AssetFileDescriptor once setDataSource has taken it.
            resources.openRawResourceFd(id).use { setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            // prepare is synchronous and blocks the calling thread until the player is ready.
            // Failures from opening or preparing propagate to the caller.
            prepare()
            start()
        }
    }

    fun createGreeting(): String = "Happy Birthday!"

    override fun onCleared() {
        // Frees the native player resources when the ViewModel is cleared.
        mediaPlayer?.release()
    }

    /**
     * Returns the input amount and the converted result as a two-element list. If currency1 is
     * WANA or WAI, the amount is multiplied by that price. Otherwise it is divided by the WAI
     * price when currency2 is WAI, and by the WANA price in every other case. For example, with
     * price "0,50€" and amount "10": WANA to fiat gives 5.00, and fiat to WANA gives 20.00. While
     * a price is still "0", division yields "Infinity".
     */
    fun calculatePrice(
        currency1: String,
        amount: String,
        currency2: String
    ): List<String> {
        // An empty amount skips all parsing and returns two empty strings.
        return if (amount.isNotEmpty()) {
            // The amount is parsed in the device locale, and unparsable text throws ParseException
            // to the caller.
            val value = formatDefault.parse(amount).toDouble()

            val wanaDouble = format.parse(
                price.value.replace("€", "").replace("$", "")
            ).toDouble()

            val waiDouble = formatEnglish.parse(
                priceWai.value.replace("€", "").replace("$", "")
            ).toDouble()
            when {
                currency1 == "WANA" -> {
                    val result = String.format("%.2f", value * wanaDouble)
                    listOf(amount, result)
                }
                currency1 == "WAI" -> {
                    val result = String.format("%.2f", value * waiDouble)
                    listOf(amount, result)
                }
                currency2 == "WAI" -> {
                    val result = String.format("%.2f", value / waiDouble)
                    listOf(amount, result)
                }
                else -> {
                    val result = String.format("%.2f", value / wanaDouble)
                    listOf(amount, result)
                }
            }
        } else {
            listOf(amount, amount)
        }
    }
}
