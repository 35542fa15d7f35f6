/*
 * Turns a percentage typed by the user into shortened versions of a set of fixed intervals.
 * Tapping one of four icons turns those intervals into a timer entry, and optionally into
 * notifications and clock-app alarms. The percentage text and both on/off switches are read from
 * Paper storage when first composed and written back on each change, but the interval math reads
 * the view model's percentage field. Each icon click builds a TimerItem from the current time plus
 * the scaled intervals, sends notifications, fires one ACTION_SET_ALARM intent per step, and only
 * then appends the item to the view model's timer list and calls saveTimers. The two lists at the
 * bottom render the view model's active and finished timers.
 */
package com.example.basecomposemvvmhiltusecases.presentation.alarm

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.AlarmClock
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.example.basecomposemvvmhiltusecases.App
import com.example.basecomposemvvmhiltusecases.R
import com.example.basecomposemvvmhiltusecases.domain.model.TimerItem
import io.paperdb.Paper
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Takes the view model from Hilt by default; a caller can pass its own instance instead, and the
 * content below treats both the same way.
 */
@ExperimentalAnimationApi
@ExperimentalComposeUiApi
@Composable
fun AlarmScreen(
    alarmViewModel: AlarmViewModel = hiltViewModel()
) {
    AlarmScreenContent(alarmViewModel)
}

/**
 * Every plain val here, including all interval values, is recomputed each time this function runs.
 * Each click lambda uses the values from the composition that created it. The text field, the two
 * switches and the four icon handlers share the view model's percentage, its timer lists, and the
 * Paper keys "percentage", "createAlarms" and "createNotis".
 */
@ExperimentalAnimationApi
@ExperimentalComposeUiApi
@Composable
fun AlarmScreenContent(
    alarmViewModel: AlarmViewModel
) {
    // The field shows the stored text, which can differ from the view model's percentage: empty
    // input stays in the field but is never copied to the view model or to storage. remember keeps
    // this state across recompositions, so storage is read only when the state is first created.
    val percentageState = remember { mutableStateOf(Paper.book().read("percentage", "")!!) }
    // May be null when no software keyboard controller is available; onDone below uses a safe call
    // for that case.
    val keyboardController = LocalSoftwareKeyboardController.current
    // With "0.0", the value written after bad input, every interval below keeps its full base
    // length.
    val percentageValue = alarmViewModel.percentage.value.toFloat()

    //interval times in millis, reduced by the entered percentage
    val two =
        ((7200f - ((percentageValue / (100f)) * 7200f)).toInt() * 1000).toLong() //2 hours
    // Each interval is its base length in seconds, reduced by the percentage, truncated to whole
    // seconds and then turned into millis. With 25, two = (7200 - 1800) * 1000 = 5,400,000 ms (1.5
    // h). A percentage of 100 gives 0; the field refuses anything above 100, which would give a
    // negative interval. The Int product tops out at 86,400,000, well inside Int range.
    val four =
        ((14400f - ((percentageValue / (100f)) * 14400f)).toInt() * 1000).toLong() //4 hours
    val six =
        ((21600f - ((percentageValue / (100f)) * 21600f)).toInt() * 1000).toLong() //6 hours
    val eight =
        ((28800f - ((percentageValue / (100f)) * 28800f)).toInt() * 1000).toLong() //8 hours
    val twelve =
        ((43200f - ((percentageValue / (100f)) * 43200f)).toInt() * 1000).toLong() //12 hours
    val sixteen =
        ((57600f - ((percentageValue / (100f)) * 57600f)).toInt() * 1000).toLong() //16 hours
    // Only the fish timer reads eighteen, as its gather time; at 25 percent it is 48,600,000 ms
    // (13.5 h).
    val eighteen =
        ((64800f - ((percentageValue / (100f)) * 64800f)).toInt() * 1000).toLong() //18 hours
    // Only the cow timer reads twentyfour, as its gather time; at 25 percent it is 64,800,000 ms
    // (18 h).
    val twentyfour =
        ((86400f - ((percentageValue / (100f)) * 86400f)).toInt() * 1000).toLong() //24 hours

    val focusRequester = FocusRequester()
    // Both switches default to true, so until the user turns them off, every icon click creates
    // both notifications and alarms.
    val createAlarmsState = remember { mutableStateOf(Paper.book().read("createAlarms", true)!!) }
    val createNotisState = remember { mutableStateOf(Paper.book().read("createNotis", true)!!) }
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Gives a numeric keyboard with a Done key; pressing Done drops focus and hides the keyboard.
    val options = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done
    )
    val actions = KeyboardActions(
        onDone = {
            focusManager.clearFocus()
            keyboardController?.hide()
        }
    )
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // With singleLine false the field can still accept a line break even though maxLines is 1,
        // which is why onValueChange strips "\n" before validating.
        TextField(
            value = percentageState.value,
            onValueChange = {
                //only validate non-empty input
                if (it.isNotEmpty()) try {
                    //normalize the decimal separator and drop signs and line breaks
                    percentageState.value =
                        it.replace(",", ".").replace("-", "").replace("\n", "")
                    // The parsed number is thrown away. This call only decides the branch: input
                    // such as "5.3.1", "abc" or a percentage above 100 throws and goes to the
                    // catch, so the view model and storage only ever receive a Float up to 100.
                    require(percentageState.value.toFloat() <= 100f)
                    // Reached only after the check passes, so the view model and storage get the
                    // same normalized text. Typing "12,5" stores "12.5", and typing "-5" stores
                    // "5" because the sign was stripped.
                    alarmViewModel.percentage.value = percentageState.value
                    Paper.book().write("percentage", percentageState.value)
                } catch (ex: Exception) {
                    // Any exception, including a failed require, resets the percentage to "0.0" in
                    // both places and empties the field, so every interval goes back to full
                    // length. For "150" the field ends up blank and storage holds "0.0".
                    alarmViewModel.percentage.value = "0.0"
                    Paper.book().write("percentage", "0.0")
                    percentageState.value = ""
                    Toast.makeText(context, "Introduce bien los datos ex. 5.3", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // Clearing the field leaves the previous percentage in the view model and
                    // storage, so the intervals keep using the last accepted value.
                    percentageState.value = it
                }
            },
            modifier = Modifier
                .focusRequester(focusRequester)
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            readOnly = false,
            label = { Text(stringResource(R.string.introduce_percentage)) },
            keyboardOptions = options,
            keyboardActions = actions,
            singleLine = false,
            maxLines = 1,
            colors = TextFieldDefaults.textFieldColors(
                textColor = MaterialTheme.colors.onSecondary
            ),
        )


        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "Crear Alarmas",
                color = MaterialTheme.colors.onSecondary
            )

            // Each switch writes its new state to storage at once, and the click handlers read the
            // state's current value when they run.
            Switch(
                checked = createAlarmsState.value,
                onCheckedChange = {
                    createAlarmsState.value = it
                    Paper.book().write("createAlarms", createAlarmsState.value)
                }
            )

            Text(
                text = "Crear Notificaciones",
                color = MaterialTheme.colors.onSecondary
            )

            Switch(
                checked = createNotisState.value,
                onCheckedChange = {
                    createNotisState.value = it
                    Paper.book().write("createNotis", createNotisState.value)
                }
            )
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {


            Image(
                painterResource(R.drawable.cow),
                null,
                modifier = Modifier
                    .padding(10.dp)
                    .size(30.dp)
                    .clickable {
                        // Read once so that every absolute time in this timer uses the same base.
                        // nextTimeLeft reads the clock again, so it is measured against a slightly
                        // later instant.
                        val currentTime = System.currentTimeMillis()
                        // Cow schedule: feeds at four, eight, twelve and sixteen hours, then a
                        // gather step at twenty-four, all scaled by the percentage. The Hour
                        // fields and finalTime hold absolute times built from currentTime, while
                        // nextTime and listTimes are built from the bare intervals. nextTimeLeft
                        // turns the formatted absolute time back into millis and subtracts the
                        // clock.
                        val tp = TimerItem(
                            name = context.getString(R.string.cow),
                            nextTime = alarmViewModel.getDate(four),
                            nextTimeHour = alarmViewModel.getDateFull(currentTime + four),
                            nextTimeLeft = alarmViewModel.getDate(
                                alarmViewModel.getMilliFromDate(
                                    alarmViewModel.getDateFull(currentTime + four)
                                ) - System.currentTimeMillis()
                            ),
                            listTimes = arrayListOf(
                                alarmViewModel.getDateFull(eight),
                                alarmViewModel.getDateFull(twelve),
                                alarmViewModel.getDateFull(sixteen)
                            ),
                            listTimesHour = arrayListOf(
                                alarmViewModel.getDateFull(currentTime + eight),
                                alarmViewModel.getDateFull(currentTime + twelve),
                                alarmViewModel.getDateFull(currentTime + sixteen)
                            ),
                            finalTime = alarmViewModel.getDateFull(currentTime + twentyfour)
                        )

                        // Builds five offsets and five messages in the same order, each list
                        // joined by commas: feed steps 1/4 to 4/4, then the gather step. The
                        // offsets are durations from now, not the absolute times stored in the
                        // TimerItem; at 0 percent times is
                        // "14400000,28800000,43200000,57600000,86400000".
                        if (createNotisState.value) {
                            val times = "$four,$eight,$twelve,$sixteen,$twentyfour"
                            val texts = context.getString(R.string.feed_cow) + "1/4," +
                                    context.getString(R.string.feed_cow) + "2/4," +
                                    context.getString(R.string.feed_cow) + "3/4," +
                                    context.getString(R.string.feed_cow) + "4/4," +
                                    context.getString(R.string.gather_cow)
                            val title = context.getString(R.string.cow)
                            alarmViewModel.sendNoti(context, times, texts, title)
                        }

                        if (createAlarmsState.value) {

                            // Parsing expects the strings from getDateFull to match dd-MMMM-yyyy
                            // HH:mm:ss, with the full month name matched in the default locale. If
                            // the text differs, parse throws and the click stops before the timer
                            // is added to the list.
                            val date =
                                LocalDateTime.parse(
                                    tp.nextTimeHour,
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )
                            val date2 =
                                LocalDateTime.parse(
                                    tp.listTimesHour[0],
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )
                            val date3 =
                                LocalDateTime.parse(
                                    tp.listTimesHour[1],
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )
                            val date4 =
                                LocalDateTime.parse(
                                    tp.listTimesHour[2],
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )
                            val dateF =
                                LocalDateTime.parse(
                                    tp.finalTime,
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )

                            //create alarm
                            val titlex = context.getString(R.string.gather_cow)
                            // Only the hour and minute reach the clock app, so the date and
                            // seconds are dropped. At 0 percent the twenty-four hour gather alarm
                            // gets the same hour and minute as the click itself. Alarms are sent
                            // from the last step back to the first.
                            createAlarm(titlex, dateF.hour, dateF.minute, context)
                            createAlarm(
                                context.getString(R.string.feed_cow) + "4/4",
                                date4.hour,
                                date4.minute,
                                context
                            )
                            createAlarm(
                                context.getString(R.string.feed_cow) + "3/4",
                                date3.hour,
                                date3.minute,
                                context
                            )
                            createAlarm(
                                context.getString(R.string.feed_cow) + "2/4",
                                date2.hour,
                                date2.minute,
                                context
                            )
                            createAlarm(
                                context.getString(R.string.feed_cow) + "1/4",
                                date.hour,
                                date.minute,
                                context
                            )


                        }

                        // Reached only after notifications and alarms were sent without an
                        // exception; saveTimers is called with the new item already in the list.
                        alarmViewModel.timers.add(tp)

                        alarmViewModel.saveTimers()
                    }

            )

            Image(
                painter = painterResource(R.drawable.cabbage),
                contentDescription = null,
                modifier = Modifier
                    .padding(10.dp)
                    .size(30.dp)
                    .clickable {

                        // Shared base time for all absolute times of this timer, as in the cow
                        // handler.
                        val currentTime = System.currentTimeMillis()
                        // Cabbage schedule: water at two and four hours, gather at six. At 50
                        // percent, six is 10,800,000 ms, so the gather time falls three hours
                        // after the click.
                        val tp2 = TimerItem(
                            name = context.getString(R.string.cabbage),
                            nextTime = alarmViewModel.getDateFull(two),
                            nextTimeHour = alarmViewModel.getDateFull(currentTime + two),
                            nextTimeLeft = alarmViewModel.getDate(
                                alarmViewModel.getMilliFromDate(
                                    alarmViewModel.getDateFull(currentTime + two)
                                ) - System.currentTimeMillis()
                            ),
                            listTimes = arrayListOf(
                                alarmViewModel.getDateFull(four)
                            ),
                            listTimesHour = arrayListOf(
                                alarmViewModel.getDateFull(currentTime + four)
                            ),
                            finalTime = alarmViewModel.getDateFull(currentTime + six)
                        )

                        // Three offsets paired in order with two water messages and the gather
                        // message.
                        if (createNotisState.value) {
                            val times = "$two,$four,$six"
                            val texts = context.getString(R.string.water_cabbage) + "1/2," +
                                    context.getString(R.string.water_cabbage) + "2/2," +
                                    context.getString(R.string.gather_cabbage)
                            val title = context.getString(R.string.cabbage)
                            alarmViewModel.sendNoti(context, times, texts, title)
                        }

                        // Follows the cow path: the three parsed times give three alarms, sent
                        // from gather back to the first watering.
                        if (createAlarmsState.value) {
                            val date =
                                LocalDateTime.parse(
                                    tp2.nextTimeHour,
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )
                            val date2 =
                                LocalDateTime.parse(
                                    tp2.listTimesHour[0],
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )
                            val dateF =
                                LocalDateTime.parse(
                                    tp2.finalTime,
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )

                            //create alarm
                            val titlex = context.getString(R.string.gather_cabbage)
                            createAlarm(
                                titlex,
                                dateF.hour,
                                dateF.minute,
                                context
                            )
                            createAlarm(
                                context.getString(R.string.water_cabbage) + "2/2",
                                date2.hour,
                                date2.minute,
                                context
                            )
                            createAlarm(
                                context.getString(R.string.water_cabbage) + "1/2",
                                date.hour,
                                date.minute,
                                context
                            )
                        }
                        // Added only if all three parses succeeded.
                        alarmViewModel.timers.add(tp2)

                        alarmViewModel.saveTimers()

                    }
            )

            Image(
                painterResource(R.drawable.apple),
                null,
                modifier = Modifier
                    .padding(10.dp)
                    .size(30.dp)
                    .clickable {

                        val currentTime = System.currentTimeMillis()
                        // Apple schedule: water at four, six and eight hours, gather at twelve. At
                        // 25 percent the gather time is 32,400,000 ms (9 h) after the click.
                        val tp3 = TimerItem(
                            name = context.getString(R.string.apple),
                            nextTime = alarmViewModel.getDateFull(four),
                            nextTimeHour = alarmViewModel.getDateFull(currentTime + four),
                            nextTimeLeft = alarmViewModel.getDate(
                                alarmViewModel.getMilliFromDate(
                                    alarmViewModel.getDateFull(currentTime + four)
                                ) - System.currentTimeMillis()
                            ),
                            listTimes = arrayListOf(
                                alarmViewModel.getDateFull(six),
                                alarmViewModel.getDateFull(eight)
                            ),
                            listTimesHour = arrayListOf(
                                alarmViewModel.getDateFull(currentTime + six),
                                alarmViewModel.getDateFull(currentTime + eight)
                            ),
                            finalTime = alarmViewModel.getDateFull(currentTime + twelve)
                        )

                        // Four offsets paired in order with three water messages and the gather
                        // message.
                        if (createNotisState.value) {
                            val times = "$four,$six,$eight,$twelve"
                            val texts = context.getString(R.string.water_apple) + "1/3," +
                                    context.getString(R.string.water_apple) + "2/3," +
                                    context.getString(R.string.water_apple) + "3/3," +
                                    context.getString(R.string.gather_apple)
                            val title = context.getString(R.string.apple)
                            alarmViewModel.sendNoti(context, times, texts, title)
                        }
                        // Four parsed times give four alarms, sent from gather back to the first
                        // watering; a parse failure here also keeps tp3 out of the list.
                        if (createAlarmsState.value) {
                            val date =
                                LocalDateTime.parse(
                                    tp3.nextTimeHour,
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )
                            val date2 =
                                LocalDateTime.parse(
                                    tp3.listTimesHour[0],
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )
                            val date3 =
                                LocalDateTime.parse(
                                    tp3.listTimesHour[1],
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )
                            val dateF =
                                LocalDateTime.parse(
                                    tp3.finalTime,
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )

                            //create alarm
                            val titlex = context.getString(R.string.gather_apple)
                            createAlarm(
                                titlex,
                                dateF.hour,
                                dateF.minute,
                                context
                            )
                            createAlarm(
                                context.getString(R.string.water_apple) + "3/3",
                                date3.hour,
                                date3.minute,
                                context
                            )
                            createAlarm(
                                context.getString(R.string.water_apple) + "2/3",
                                date2.hour,
                                date2.minute,
                                context
                            )
                            createAlarm(
                                context.getString(R.string.water_apple) + "1/3",
                                date.hour,
                                date.minute,
                                context
                            )
                        }
                        alarmViewModel.timers.add(tp3)

                        alarmViewModel.saveTimers()

                    }
            )

            Image(
                painterResource(R.drawable.fish),
                null,
                modifier = Modifier
                    .padding(10.dp)
                    .size(30.dp)
                    .clickable {
                        val currentTime = System.currentTimeMillis()
                        // Fish schedule: feeds at four, eight and twelve hours, gather at
                        // eighteen, all measured from the same currentTime.
                        val tp4 = TimerItem(
                            name = context.getString(R.string.fish),
                            nextTime = alarmViewModel.getDate(four),
                            nextTimeHour = alarmViewModel.getDateFull(currentTime + four),
                            nextTimeLeft = alarmViewModel.getDate(
                                alarmViewModel.getMilliFromDate(
                                    alarmViewModel.getDateFull(currentTime + four)
                                ) - System.currentTimeMillis()
                            ),
                            listTimes = arrayListOf(
                                alarmViewModel.getDateFull(eight),
                                alarmViewModel.getDateFull(twelve)
                            ),
                            listTimesHour = arrayListOf(
                                alarmViewModel.getDateFull(currentTime + eight),
                                alarmViewModel.getDateFull(currentTime + twelve)
                            ),
                            finalTime = alarmViewModel.getDateFull(currentTime + eighteen)
                        )

                        // Four offsets paired in order with three feed messages and the gather
                        // message.
                        if (createNotisState.value) {
                            val times = "$four,$eight,$twelve,$eighteen"
                            val texts = context.getString(R.string.feed_fish) + "1/3," +
                                    context.getString(R.string.feed_fish) + "2/3," +
                                    context.getString(R.string.feed_fish) + "3/3," +
                                    context.getString(R.string.gather_fish)
                            val title = context.getString(R.string.fish)
                            alarmViewModel.sendNoti(context, times, texts, title)
                        }

                        // Four alarms, sent from gather back to the first feed, using hour and
                        // minute only, as for the other icons.
                        if (createAlarmsState.value) {
                            val date =
                                LocalDateTime.parse(
                                    tp4.nextTimeHour,
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )
                            val date2 =
                                LocalDateTime.parse(
                                    tp4.listTimesHour[0],
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )
                            val date3 =
                                LocalDateTime.parse(
                                    tp4.listTimesHour[1],
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )
                            val dateF =
                                LocalDateTime.parse(
                                    tp4.finalTime,
                                    DateTimeFormatter.ofPattern("dd-MMMM-yyyy HH:mm:ss")
                                )

                            //create alarm
                            val titlex = context.getString(R.string.gather_fish)
                            createAlarm(
                                titlex,
                                dateF.hour,
                                dateF.minute,
                                context
                            )
                            createAlarm(
                                context.getString(R.string.feed_fish) + "3/3",
                                date3.hour,
                                date3.minute,
                                context
                            )
                            createAlarm(
                                context.getString(R.string.feed_fish) + "2/3",
                                date2.hour,
                                date2.minute,
                                context
                            )
                            createAlarm(
                                context.getString(R.string.feed_fish) + "1/3",
                                date.hour,
                                date.minute,
                                context
                            )

                        }
                        // Appended only if every parse above succeeded, then saveTimers runs with
                        // the updated list.
                        alarmViewModel.timers.add(tp4)

                        alarmViewModel.saveTimers()

                    }
            )
        }

        // Both lists read the view model's lists at composition time, so they show the state of
        // those lists as of this pass.
        CurrentTimers(alarmViewModel)
        FinishedTimers(alarmViewModel)
    }
}

/**
 * toList copies the view model's timers, so the item count and the key lookup both read one fixed
 * list during this pass. identityHashCode ignores field values, so two timers with equal contents
 * still get separate keys.
 */
@ExperimentalAnimationApi
@Composable
fun CurrentTimers(
    alarmViewModel: AlarmViewModel
) {
    // One card per timer, keyed by the timer object, so each card keeps its own expanded flag.
    LazyColumn(content = {
        val timers = alarmViewModel.timers.toList()
        items(timers.size, key = CurrentTimersKey({ System.identityHashCode(it) }, timers)) { index ->
            CurrentTimersItemContent(timers, alarmViewModel, index)
        }
    })
}

/**
 * One FinishedTimersItem wraps the copied list, and each row calls its Item with the row index, so
 * row content and keys come from the same list.
 */
@ExperimentalAnimationApi
@Composable
fun FinishedTimers(
    alarmViewModel: AlarmViewModel
) {
    // One card per finished timer, keyed by the timer object.
    LazyColumn(content = {
        val finished = alarmViewModel.finishedTimers.toList()
        val item = FinishedTimersItem(finished)
        items(finished.size, key = finishedTimersItemKey(finished) { System.identityHashCode(it) }) { index ->
            with(item) { Item(index) }
        }
    })

}

/**
 * Asks whichever clock app handles ACTION_SET_ALARM to set an alarm at the given hour and minute,
 * labelled with message. EXTRA_SKIP_UI asks that app to set the alarm without opening its own
 * screen.
 */
fun createAlarm(message: String, hour: Int, minutes: Int, context: Context) {
    val intent = Intent(AlarmClock.ACTION_SET_ALARM).apply {
        putExtra(AlarmClock.EXTRA_MESSAGE, message)
        putExtra(AlarmClock.EXTRA_HOUR, hour)
        putExtra(AlarmClock.EXTRA_MINUTES, minutes)
        putExtra(AlarmClock.EXTRA_SKIP_UI, true)
    }
    // The lookup uses the application's package manager, not the context passed in.
    val packageManager: PackageManager = App.instance.packageManager
    // When no installed app handles the intent, the function returns without setting an alarm and
    // without telling the user.
    if (intent.resolveActivity(packageManager) != null) {
        // Passing null options makes this a plain startActivity call on the given context.
        ContextCompat.startActivity(context, intent, null)
    }
}
