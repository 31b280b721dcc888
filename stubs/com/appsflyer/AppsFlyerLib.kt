// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, attribution and in-app events):
// only the members the app calls. The served SDK loads part of its code at run time in a form the
// JVM cannot load, so under Robolectric its worker thread crashes and the app's crash handler ends
// the process; the build keeps the served AAR's resources and uses this code instead. There is no
// attribution server here: the events the app logs are kept in memory (oldest first), and no
// conversion or deep link is ever reported to the listeners.
package com.appsflyer

import android.content.Context
import com.appsflyer.deeplink.DeepLinkListener

class AppsFlyerLib private constructor() {

    /** The events logged so far: name and values. */
    val events = mutableListOf<Pair<String, Map<String?, Any?>?>>()

    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib = this

    fun start(context: Context) {}

    fun subscribeForDeepLink(listener: DeepLinkListener) {}

    fun logEvent(context: Context?, eventName: String, eventValues: Map<String?, Any?>?) {
        events += eventName to eventValues
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
