package com.melsatra.example

import com.melsatra.bowenjoblibrary.base.JobApplication

/**
 * The caller's part: an app on this library. Its server is the system property baseUrl, this
 * machine by default.
 */
class ExampleApp : JobApplication() {
    override fun baseUrl(): String = System.getProperty("baseUrl", "http://127.0.0.1:8080/")

    override fun getDebug() = true

    override fun onCreate() {
        super.onCreate()
        initRefresh()
    }
}
