package com.example.basecomposemvvmhiltusecases

import androidx.test.core.app.ApplicationProvider
import com.example.basecomposemvvmhiltusecases.util.Constants
import io.paperdb.Paper
import org.junit.rules.ExternalResource
import stubserver.ApiStubServer

/** Starts the API stand-in on a free loopback port, points the app at it and empties storage. */
class StubServerRule : ExternalResource() {
    lateinit var server: ApiStubServer

    override fun before() {
        server = ApiStubServer.startForApp()
        Paper.init(ApplicationProvider.getApplicationContext())
        Paper.book().destroy()
        Constants.stopped = false
    }

    override fun after() {
        server.stop()
        System.clearProperty("app.api.baseUrl")
    }
}
