package com.example.basecomposemvvmhiltusecases.presentation.alarm

import android.content.Context

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.basecomposemvvmhiltusecases.data.repository.WanaPriceRepository
import com.example.basecomposemvvmhiltusecases.domain.model.TimerItem
import com.example.basecomposemvvmhiltusecases.util.MyFirebaseMessagingService
import com.example.basecomposemvvmhiltusecases.util.Resource

import dagger.hilt.android.lifecycle.HiltViewModel

import io.paperdb.Paper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel()
class AlarmViewModel @Inject constructor(
    val repository: WanaPriceRepository
) : ViewModel() {
    val timers = mutableStateListOf<TimerItem>()
    val finishedTimers = mutableStateListOf<TimerItem>()
    val percentage = mutableStateOf("0.0")
    
    init {
        //read data with paper
        percentage.value = Paper.book().read("percentage", "0.0")!!
        timers.addAll(Paper.book().read("timers", ArrayList<TimerItem>())!!)
        
        //start coroutine
        viewModelScope.launch {
            while (isActive) {
                //get new list to save rest of timers
                val listToSave = arrayListOf<TimerItem>()
                //get current milli seconds
                val currentTime: Long = System.currentTimeMillis()
                // loop on timers
                timers.forEach {
                    //get milli seconds
                    val timer = getMilliFromDate(it.nextTimeHour)
                    // sub current with it
                    val difference = timer - currentTime
                    //check if it smaller than today or equals 00.00.00
                    if (getDate(difference) != "00:00:00" && getMilliFromDate(it.nextTimeHour) > getMilliFromDate(
                            getDateFull(currentTime)
                        )
                    ) {
                        //set
                        it.nextTimeLeft = getDate(difference)
                        listToSave.add(it)
                    } else {
                        //check if list not empty
                        if (!it.listTimesHour.isNullOrEmpty()) {
                            //set next time with first index
                            it.nextTimeHour = it.listTimesHour[0]
                            //remove the taken time from the pending times
                            it.listTimesHour.remove(it.nextTimeHour)
                            //set time left
                            it.nextTimeLeft =
                                getDate(getMilliFromDate(it.nextTimeHour) - currentTime)
                            //add to new list
                            listToSave.add(it)
                        } else {
                            //change next time with last time
                            it.nextTimeHour = it.finalTime
                            //check the final time is bigger than today mean tomorrow
                            if (getMilliFromDate(it.nextTimeHour) > getMilliFromDate(getDateFull(currentTime))) {
                                //set
                                it.nextTimeLeft = getDate(getMilliFromDate(it.nextTimeHour) - currentTime)
                                listToSave.add(it)
                            } else {
                                //if finished mark it as finished
                                finishedTimers.add(it)
                            }
                        }
                    }
                }
                //remove all from list
                timers.clear()
                // add new list to originalList
                timers.addAll(listToSave)
                //save the items
                saveTimers()
                //wait 1 second
                delay(1000)
            }
        }
    }
    
    fun sendNoti(context: Context, timesMillis: String, messages: String, item: String) {
        //check if token != null
        val notificationToken = MyFirebaseMessagingService().getToken(context = context)
        if (notificationToken != null) {
            //send notification
            viewModelScope.launch {
                repository.invoke(timesMillis, messages, notificationToken, item).collect { result ->
                    when (result) {
                        is Resource.Success -> {}
                        is Resource.Error -> {}
                        is Resource.Loading -> {}
                    }
                }
            }
        }
    }
    
    fun getDate(milliSeconds: Long, dateFormat: String = "HH:mm:ss"): String {
        /**
         * format of the date default HH:mm:ss
         */
        // Create a DateFormatter object for displaying date in specified format.
        val formatter = SimpleDateFormat(dateFormat)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliSeconds
        return formatter.format(calendar.time)
    }
    
    fun getDateFull(milliSeconds: Long, dateFormat: String = "dd-MMMM-yyyy HH:mm:ss"): String {
        /**
         * format of the date default dd-MMMM-yyyy HH:mm:ss
         */
        // Create a DateFormatter object for displaying date in specified format.
        val formatter = SimpleDateFormat(dateFormat)
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliSeconds
        return formatter.format(calendar.time)
    }
    
    fun saveTimers() {
        Paper.book().write("timers", timers)
    }
    
    fun getMilliFromDate(dateText: String): Long {
        var date = Date()
        // Define Date Format
        val sdf = SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss")
        try {
            date = sdf.parse(dateText)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        println("Today is $date")
        return date.time
    }
}
