// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here): only
// the members the app calls. The real SDK sends events to Google through Play services; this one
// keeps the events the app logs in memory (newest last), which is all a host without Play services
// can do with them.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    /** The events logged so far: name and parameters. */
    val events = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        synchronized(events) { events.add(name to params) }
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
