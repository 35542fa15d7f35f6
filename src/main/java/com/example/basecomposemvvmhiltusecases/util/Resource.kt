package com.example.basecomposemvvmhiltusecases.util

/**
 * Result of a repository call: Loading first, then Success with data or Error with a message.
 */
sealed class Resource<T>(val data: T? = null, val message: String? = null) {
    class Loading<T>(data: T? = null) : Resource<T>(data)
    class Success<T>(data: T) : Resource<T>(data)
    class Error<T>(message: String, data: T? = null) : Resource<T>(data, message)
}
