package com.example.basecomposemvvmhiltusecases.util

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService

/**
 * The app's messaging service: keeps the device token that the messaging host hands it.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        prefs(this).edit().putString(TOKEN, token).apply()
    }

    /** The device token handed to the service, or null before any. */
    fun getToken(context: Context): String? = prefs(context).getString(TOKEN, null)

    private fun prefs(context: Context) =
        context.getSharedPreferences("messaging", Context.MODE_PRIVATE)

    private companion object {
        const val TOKEN = "token"
    }
}
