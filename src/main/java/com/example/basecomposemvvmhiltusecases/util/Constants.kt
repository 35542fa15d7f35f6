package com.example.basecomposemvvmhiltusecases.util

object Constants {
    /** True while MainActivity is paused or stopped; the price loop skips its fetch then. */
    @Volatile
    var stopped = false
}
