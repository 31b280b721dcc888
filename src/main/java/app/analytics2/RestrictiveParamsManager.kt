/*
 * Parses the app's restrictive data setting into per-event parameter rules and answers lookups
 * against them. loadRestrictiveParams rebuilds restrictiveEvents and processEventNames, and
 * getRestrictiveParam scans restrictiveEvents, so lookups return null until a load succeeds. Both
 * methods skip their work while CrashReporter flags this object, swallow ordinary exceptions and
 * report other throwables.
 */
package app.analytics2

import crash.CrashReporter
import core.AppContextHolder
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import common.JsonMapUtils
import common.SettingsManager

object RestrictiveParamsManager {

    var initialized = false
    val restrictiveEvents: MutableList<RestrictiveEvent> = ArrayList<RestrictiveEvent>()
    val processEventNames: MutableSet<String> = CopyOnWriteArraySet<String>()

    fun getRestrictiveParam(eventName: String?, paramKey: String?): String? {
        if (CrashReporter.isCrashing(this)) {
            return null
        }

        try {
                // Walks a copy of the list, not the live one that a reload clears; the first event
                // with the same name wins.
                for (event in ArrayList(restrictiveEvents)) {
                    if (event != null && eventName == event.eventName) {
                        for (s in event.restrictiveParams.keys) {
                            if (paramKey == s) {
                                return event.restrictiveParams.get(s)
                            }
                        }
                    }
                }
        } catch (ignored: Exception) {
        } catch (e: Throwable) {
            CrashReporter.handleThrowable(this, e)
        }

        return null
    }

    fun loadRestrictiveParams() {

        if (CrashReporter.isCrashing(this)) {
            return
        }

        try {
            val settings = SettingsManager.querySettings(AppContextHolder.getAppId(), false)
            if (settings == null) {
                return
            }
            val response: String? = settings.restrictiveDataSetting
            // A missing or empty setting keeps the rules loaded earlier.
            if (response == null || response.isEmpty()) {
                return
            }
            // Malformed JSON throws here, before the clears, so the old rules survive.
            val jsonResponse = JSONObject(response)

            try {
                // If a later entry throws, the inner catch leaves both collections holding only
                // the entries read so far.
                restrictiveEvents.clear()
                processEventNames.clear()

                for (eventName in jsonResponse.keys()) {
                    // Throws when the value is not a JSON object.
                    val jsonObject = jsonResponse.getJSONObject(eventName)
                    if (jsonObject != null) {
                        val restrictiveParams = jsonObject.optJSONObject("restrictive_param")

                        val paramMap: MutableMap<String?, String> = HashMap<String?, String>()
                        val event = RestrictiveEvent(eventName, paramMap)
                        // For {"a":{"process_event_name":1}}, a enters processEventNames but not
                        // restrictiveEvents, because it has no restrictive_param object.
                        if (restrictiveParams != null) {
                            event.restrictiveParams = JsonMapUtils.jsonToStringMap(restrictiveParams)
                            restrictiveEvents.add(event)
                        }

                        // process event names
                        if (jsonObject.has("process_event_name")) {
                            processEventNames.add(eventName)
                        }
                    }
                }
            } catch (ignored: Exception) {
            } catch (e: Throwable) {
                CrashReporter.handleThrowable(this, e)
            }
        } catch (ignored: Exception) {
        } catch (e: Throwable) {
            CrashReporter.handleThrowable(this, e)
        }
    }
}
