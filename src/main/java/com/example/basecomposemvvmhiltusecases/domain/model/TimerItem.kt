/*
 * Holds one timer's name, logo drawable, next time, time lists and final time.
 */
package com.example.basecomposemvvmhiltusecases.domain.model

import com.example.basecomposemvvmhiltusecases.R
import com.example.basecomposemvvmhiltusecases.util.Strings

data class TimerItem(
    val name: String,
    val logo: Int = when (name) {
        Strings.get(R.string.cow) -> {
            R.drawable.cow
        }
        Strings.get(R.string.cabbage) -> {
            R.drawable.cabbage
        }
        Strings.get(R.string.apple) -> {
            R.drawable.apple
        }
        Strings.get(R.string.fish) -> {
            R.drawable.fish
        }
        else -> {
            R.drawable.cow
        }
    },
    val nextTime: String?,
    var nextTimeHour: String,
    var nextTimeLeft: String? = "00:00:00",
    val listTimes: ArrayList<String>,
    val listTimesHour: ArrayList<String>,
    val finalTime: String
)
