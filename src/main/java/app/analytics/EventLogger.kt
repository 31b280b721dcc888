/*
 * Forwards named events with a Bundle to LoggerImpl, but only while FeatureGate reports enabled;
 * otherwise the events are dropped.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import sdk.FeatureGate

class EventLogger(val loggerImpl: LoggerImpl) {

    /**
     * The application id defaults to null here.
     */
    constructor(context: Context) : this(LoggerImpl(context, null))

    constructor(context: Context, applicationId: String?) : this(LoggerImpl(context, applicationId))

    fun logEvent(bundle: Bundle?, eventName: String?) {
        if (FeatureGate.isEnabled()) {
            loggerImpl.logEvent(eventName, bundle)
        }
    }
}
