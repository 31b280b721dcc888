package app.analytics

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

/**
 * The app's Facebook app events. The SDK's logger is made on first use, once the SDK has been
 * initialised.
 */
class FacebookLogger(private val context: Context) {
    val logger: AppEventsLogger by lazy { AppEventsLogger.newLogger(context) }

    fun logEvent(name: String) = logger.logEvent(name)

    fun logEvent(params: Bundle?, name: String) = logger.logEvent(name, params)
}
