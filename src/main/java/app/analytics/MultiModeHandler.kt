/*
 * Implements several callback interfaces in one class, where the constructor's mode number picks
 * the behaviour of each method. As a row mapper (apply), it reads cursors from the
 * transport_contexts and events tables, turning rows into counts, flags, event contexts or one
 * concatenated blob, or it wraps a throwable into a SynchronizationException. As a JSON parser
 * (parse), it builds file payloads or template and rollout records from a JsonReader. As a toggle
 * listener (onToggle), it starts trackers, crash-report upload and periodic checks once a feature
 * turns on. An instance answers only its own mode, and mode 11 hands its cursor to a new mode-15
 * instance.
 */
package app.analytics

import access.AccessChecker
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader
import builders.BookBuilder
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.internal.FeatureManager
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import components.ComponentCollector
import config.ConfigurationCache
import core.ApiRequest
import core.AppContextHolder
import core.FeatureGate
import core.ReportCallback
import core.RequestBatch
import core.RequestTask
import events.EventContext
import guard.CrashGuard
import handlers.ExceptionHandlerInstaller
import handling.TaskHandler
import app.ui.ConfiguredHolder
import instruments.InstrumentReport
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import listeners.EventListener
import listeners.EventListenerData
import logging.NoOpBottomNavCallback
import mapping.PriorityMapper
import monitoring.AnalyticsConfig
import monitoring.PeriodicChecker
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parsing.JsonParser
import parsing.ReportJsonTransform
import platform.AppSettings
import platform.FeatureCheck
import platform.JsonMapUtils
import platform.ReportFilter
import platform.SettingsManager
import platform.ToggleListener
import records.TimedRecord
import reports.FilePayload
import reports.RolloutVariant
import requests.RequestFactory
import sessions.SessionTracker
import sorting.ReportComparator
import storage.BillingDatabase
import storage.ParseCallback
import tasks.ExceptionHandler
import tracking.ActivityTracker
import transport.ResultMapper

// One callback type whose behaviour is chosen by mode.
class MultiModeHandler(
    @JvmField val mode: Int) : ComponentCollector, ResultMapper, ParseCallback, ExceptionHandler,
    ToggleListener, TaskHandler,
    EventListener, JsonParser {

    /**
     * Ignores mode and returns the registrar's component list as it is.
     */
    override fun collectComponents(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.components
    }

    /**
     * The cast of the input depends on mode. Modes 12 and 14 expect a Throwable, mode 11 expects a
     * SQLiteDatabase, and every other mode, including the else branch, expects a Cursor, so a
     * wrong pairing throws ClassCastException.
     */
    override fun apply(i: Any?): Any? = when (mode) {
        11 -> {
            // Selects each transport context that has at least one event, with DISTINCT removing
            // duplicate joins, and passes the cursor to a mode-15 handler that maps it to
            // EventContext objects.
            val db = i as SQLiteDatabase
            BillingDatabase.withCursor(
                db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf()),
                MultiModeHandler(15))
        }
        12 -> {
            // Modes 12 and 14 never return a value. They rethrow the cause wrapped with a message
            // that tells a db-open timeout apart from a lock-acquire timeout.
            val e = i as Throwable
            throw SynchronizationException("Timed out while trying to open db.", e)
        }
        13 -> {
            val cursor = i as Cursor
            // Reads the first column of the first row as a long. An empty cursor yields 0L, which
            // callers cannot tell apart from a stored zero.
            if (cursor.moveToNext()) cursor.getLong(0) else 0L
        }
        14 -> {
            val e = i as Throwable
            throw SynchronizationException("Timed out while trying to acquire the lock.", e)
        }
        15 -> {
            val cursor = i as Cursor
            // Columns are read by position in the order of the mode-11 query: 1 is backend_name, 2
            // is priority and 3 is extras. Column 0 (_id) is not used.
            val result = ArrayList<EventContext>()
            while (cursor.moveToNext()) {
                val context = EventContext.builder()
                context.setBackendName(cursor.getString(1))
                context.setPriority(PriorityMapper.fromValue(cursor.getInt(2)))
                val extras = cursor.getString(3)
                // Extras are stored as Base64 text decoded with flag 0 (DEFAULT). A null column
                // leaves extras null rather than an empty array.
                context.extras = if (extras == null) null else Base64.decode(extras, 0)
                result.add(context.buildDataEvent())
            }
            result
        }
        16 -> {
            val cursor = i as Cursor
            // Unlike mode 13, an empty cursor yields null here, so callers can detect "no row".
            if (cursor.moveToNext()) cursor.getLong(0) else null
        }
        17 -> {
            val cursor = i as Cursor
            // True when the query returned any row. The cursor position is not moved.
            cursor.count > 0
        }
        18 -> {
            val cursor = i as Cursor
            // Advances the cursor by one row and reports whether that row exists.
            cursor.moveToNext()
        }
        else -> {
            // Joins the first column of every row into one array in two passes. The first pass
            // collects the blobs and sums their sizes, and the second copies them in row order.
            // For example, rows of 3 and 5 bytes give an 8-byte array with the second blob
            // starting at offset 3.
            val cursor = i as Cursor
            val result = ArrayList<ByteArray>()
            // This local i shadows the parameter i and holds the running total of bytes.
            var i = 0
            while (cursor.moveToNext()) {
                val row = cursor.getBlob(0)
                result.add(row)
                i += row.size
            }
            val byteBuffer = ByteArray(i)
            var k = 0
            for (j in 0 until result.size) {
                val b = result[j]
                System.arraycopy(b, 0, byteBuffer, k, b.size)
                k += b.size
            }
            byteBuffer
        }
    }

    /**
     * Mode 27 delegates to ReportJsonTransform, mode 28 builds a FilePayload, and every other mode
     * builds a template record through BookBuilder. Reader errors propagate as IOException.
     */
    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? = when (mode) {
        27 -> ReportJsonTransform.parseEntry(reader)
        28 -> {
            // Holder fields start null, so the checks after the loop detect keys that never
            // appeared. Unknown keys are skipped, so extra fields do not break parsing.
            val holder = ConfiguredHolder(14)
            reader.beginObject()
            while (reader.hasNext()) {
                reader.nextName().also {
                    when (it) {
                        "filename" -> holder.first = reader.nextString() ?: throw NullPointerException("Null filename")
                        "contents" -> holder.second = Base64.decode(reader.nextString(), 2) ?: throw NullPointerException("Null contents")
                        else -> reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Collects every missing key before throwing. For example, an object with neither key
            // gives "Missing required properties: filename contents".
            var missing = ""
            if (holder.first == null) {
                missing = " filename"
            }
            if (holder.second == null) {
                missing = missing + " contents"
            }
            if (missing.isNotEmpty()) {
                throw IllegalStateException("Missing required properties:" + missing)
            }
            // Both casts hold because the check above has thrown if either field is still null.
            FilePayload(holder.first as String, holder.second as ByteArray)
        }
        else -> {
            // The reader must be positioned at the start of an object. Each recognised key is set
            // on the builder, and unknown keys are skipped.
            val builder = BookBuilder(3)
            reader.beginObject()
            while (reader.hasNext()) {
                reader.nextName().also {
                    when (it) {
                        "templateVersion" -> builder.templateVersion = reader.nextLong()
                        "rolloutVariant" -> {
                            // rolloutVariant is a nested object whose two ids are collected
                            // separately and must both be present.
                            var rolloutId: String? = null
                            var variantId: String? = null
                            reader.beginObject()
                            while (reader.hasNext()) {
                                reader.nextName().also {
                                    when (it) {
                                        "rolloutId" -> rolloutId = reader.nextString() ?: throw NullPointerException("Null rolloutId")
                                        "variantId" -> variantId = reader.nextString() ?: throw NullPointerException("Null variantId")
                                        else -> reader.skipValue()
                                    }
                                }
                            }
                            reader.endObject()
                            // As in mode 28, the missing names are joined. For example, an object
                            // with only variantId fails with "Missing required properties:
                            // rolloutId".
                            var missing = if (rolloutId == null) " rolloutId" else ""
                            if (variantId == null) {
                                missing = missing + " variantId"
                            }
                            if (missing.isNotEmpty()) {
                                throw IllegalStateException("Missing required properties:" + missing)
                            }
                            // The RolloutVariant is built only after both ids are checked as
                            // non-null.
                            builder.rolloutVariant = RolloutVariant(rolloutId, variantId)
                        }
                        "parameterKey" -> builder.parameterKey = reader.nextString() ?: throw NullPointerException("Null parameterKey")
                        "parameterValue" -> builder.parameterValue = reader.nextString() ?: throw NullPointerException("Null parameterValue")
                        else -> reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Any further checks on required fields are left to BookBuilder.build.
            builder.build()
        }
    }

    /**
     * Ignores the exception for every mode.
     */
    override fun onFailure(exception: Exception) {}

    /**
     * Ignores the event for every mode.
     */
    override fun onEvent(event: EventListenerData) {}

    /**
     * Most modes act only when enabled is true. Only mode 5 also handles false, by clearing its
     * flag. Modes 0 to 3, 5 and else run their work inside CrashGuard checks, so a throw is
     * reported to CrashGuard.handleCrash instead of reaching the caller.
     */
    override fun onToggle(enabled: Boolean) {
        when (mode) {
            4 -> {
                if (enabled) {
                    try {
                        // Builds a GET request to "<application id>/cloudbridge_settings" with a
                        // mode-0 callback, logs it and runs it asynchronously. A JSONException is
                        // logged with its stack trace instead of being thrown.
                        val callback = com.facebook.appevents.cloudbridge.c_2(0)
                        val gkConnectedAppSettingsRequest =
                            ApiRequest(
                                null,
                                AppContextHolder.getApplicationId() + "/cloudbridge_settings", null, HttpMethod.GET,
                                callback
                            )
                        NoOpBottomNavCallback.log(
                            LoggingBehavior.APP_EVENTS,
                            "com.facebook.appevents.cloudbridge.d", " \n\nCreating Graph Request: \n=============\n%s\n\n ", gkConnectedAppSettingsRequest)
                        gkConnectedAppSettingsRequest.executeAsync()
                    } catch (e: JSONException) {
                        NoOpBottomNavCallback.log(
                            LoggingBehavior.APP_EVENTS,
                            "com.facebook.appevents.cloudbridge.d", " \n\nGraph Request Exception: \n=============\n%s\n\n ", e.stackTraceToString())
                    }
                }
            }
            6 -> {
                if (enabled) {
                    // Holding the installer lock makes the null check and install one atomic step,
                    // so concurrent enables install the handler at most once.
                    synchronized(ExceptionHandlerInstaller.lock) {
                        if (FeatureGate.isEnabled()) {
                            AccessChecker.refresh()
                        }
                        if (ExceptionHandlerInstaller.handler == null) {
                            // The current default handler is passed to the new
                            // ExceptionHandlerInstaller before it replaces that default.
                            val existing =
                                Thread.getDefaultUncaughtExceptionHandler()
                            ExceptionHandlerInstaller.handler =
                                ExceptionHandlerInstaller(
                                    existing)
                            Thread.setDefaultUncaughtExceptionHandler(ExceptionHandlerInstaller.handler)
                        }
                    }

                    if (FeatureCheck.isEnabled(FeatureManager.Feature.CrashShield)) {
                        // CrashShieldStatus and CrashGuard are both marked enabled whenever this
                        // feature is on, even if the upload below is skipped.
                        CrashShieldStatus.enabled = true
                        if (FeatureGate.isEnabled() && !JsonMapUtils.isRestricted()) {
                            val reportDir = io.reactivex.exceptions.c_2.g()
                            // A null report directory, or a null result from listFiles, becomes an
                            // empty array, so no requests are made.
                            val files: Array<File> = reportDir?.listFiles(ReportFilter(2)) ?: arrayOf()
                            val requests = ArrayList<ApiRequest>()
                            for (file in files) {
                                // Each filtered file is loaded, and only valid reports become POST
                                // requests.
                                val report: InstrumentReport = ReportLoader.load(file)
                                if (report.isValid()) {
                                    val payload = JSONObject()
                                    try {
                                        // Each request posts {"crash_shield": report text} to
                                        // "<application id>/instruments" with a ReportCallback for
                                        // that report. A JSONException drops only that one report.
                                        payload.put("crash_shield", report.toString())
                                        val path = String.format("%s/instruments", AppContextHolder.getApplicationId())
                                        requests.add(RequestFactory.newPostRequest(null, path, payload, ReportCallback(report, 3)))
                                    } catch (e: JSONException) {
                                        // the report is skipped
                                    }
                                }
                            }
                            if (requests.isNotEmpty()) {
                                // All requests go out as one batch on the app executor, and only
                                // when at least one report was valid.
                                val batch = RequestBatch(requests)
                                JsonMapUtils.validateRequests(batch)
                                RequestTask(batch).executeOnExecutor(AppContextHolder.getExecutor())
                            }
                        }
                        CrashGuard.enabled = true
                    }

                    FeatureCheck.isEnabled(FeatureManager.Feature.ThreadCheck)
                }
            }
            7 -> {
                if (enabled) {
                    if (FeatureGate.isEnabled() && !JsonMapUtils.isRestricted()) {
                        val reportDir = io.reactivex.exceptions.c_2.g()
                        // Handles a null report directory the same way as mode 6, with an empty
                        // file list.
                        val files: Array<File> = if (reportDir == null) arrayOf() else reportDir.listFiles(ReportFilter(4))
                        val sz = files.size
                        val crashes = ArrayList<TimedRecord>()
                        for (i in 0 until sz) {
                            val file = files[i]
                            val crash = TimedRecord()
                            crash.fileName = file.name
                            // Reads timestamp (default 0) and error_message (default null) from
                            // the file's JSON. A file that yields no JSON keeps TimedRecord's
                            // default values.
                            val json = io.reactivex.exceptions.c_2.n(file.name)
                            if (json != null) {
                                crash.timestamp = json.optLong("timestamp", 0L)
                                crash.errorMessage = json.optString("error_message", null)
                            }
                            // Keeps only records with both an error message and a timestamp.
                            if (crash.errorMessage != null && crash.timestamp != null) {
                                crashes.add(crash)
                            }
                        }
                        val comparator = ReportComparator(3)
                        // Sorts with the mode-3 ReportComparator, and only when there is more than
                        // one record to order.
                        if (crashes.size > 1) {
                            Collections.sort(crashes, comparator)
                        }
                        val validReports = JSONArray()
                        // Caps the upload at the first 1000 sorted records. For example, 1200
                        // crashes put indices 0 to 999, and 5 crashes put all 5.
                        for (i in 0 until 1000) {
                            if (i < crashes.size) {
                                validReports.put(crashes[i])
                            }
                        }
                        // Sends the array under the "error_reports" key. The callback gets the
                        // full crash list, including records past the cap.
                        io.reactivex.exceptions.c_2.o("error_reports", validReports, ReportCallback(crashes, 4))
                    }
                }
            }
            0 -> {
                if (enabled) {
                    // Modes 0, 1 and 2 share one pattern. If CrashGuard does not already flag the
                    // target class, they set its enabled flag and start it, and any throwable is
                    // passed to handleCrash for that class.
                    if (!CrashGuard.isCrashing(SessionTracker::class.java)) {
                        try {
                            SessionTracker.enabled = true
                            SessionTracker.INSTANCE.start()
                        } catch (e: Throwable) {
                            CrashGuard.handleCrash(SessionTracker::class.java, e)
                        }
                    }
                }
            }
            1 -> {
                if (enabled) {
                    if (!CrashGuard.isCrashing(ActivityTracker::class.java)) {
                        try {
                            ActivityTracker.enabled.set(true)
                            ActivityTracker.start()
                        } catch (e: Throwable) {
                            CrashGuard.handleCrash(ActivityTracker::class.java, e)
                        }
                    }
                }
            }
            2 -> {
                if (enabled) {
                    if (!CrashGuard.isCrashing(com.facebook.appevents.integrity.c_2::class.java)) {
                        try {
                            com.facebook.appevents.integrity.c_2.b = true
                            com.facebook.appevents.integrity.c_2.a_3.a()
                        } catch (e: Throwable) {
                            CrashGuard.handleCrash(com.facebook.appevents.integrity.c_2::class.java, e)
                        }
                    }
                }
            }
            3 -> {
                // Has two guard levels. The outer one covers the class and the inner one covers
                // its instance, so a failure while loading settings is charged to the instance and
                // does not stop the check below.
                if (enabled && !CrashGuard.isCrashing(com.facebook.appevents.integrity.b_2::class.java)) {
                    try {
                        val instance = com.facebook.appevents.integrity.b_2.a_3
                        if (!CrashGuard.isCrashing(instance)) {
                            try {
                                // Loads settings without forcing a fresh fetch, and stores the
                                // rule-matching setting only when settings exist.
                                val settings: AppSettings? = SettingsManager.getAppSettings(AppContextHolder.getApplicationId(), false)
                                if (settings != null) {
                                    com.facebook.appevents.integrity.b_2.c = settings.ruleMatchingSetting
                                }
                            } catch (e: Throwable) {
                                CrashGuard.handleCrash(instance, e)
                            }
                        }
                        // The flag turns on only if a setting is now stored, whether from this
                        // call or an earlier one.
                        if (com.facebook.appevents.integrity.b_2.c != null) {
                            com.facebook.appevents.integrity.b_2.b = true
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleCrash(com.facebook.appevents.integrity.b_2::class.java, e)
                    }
                }
            }
            5 -> {
                if (enabled) {
                    // The only mode that handles both directions, mirroring enabled into
                    // ConfigurationCache under the same crash guard.
                    if (!CrashGuard.isCrashing(ConfigurationCache::class.java)) {
                        try {
                            ConfigurationCache.enabled.set(true)
                        } catch (e: Throwable) {
                            CrashGuard.handleCrash(ConfigurationCache::class.java, e)
                        }
                    }
                } else {
                    if (!CrashGuard.isCrashing(ConfigurationCache::class.java)) {
                        try {
                            ConfigurationCache.enabled.set(false)
                        } catch (e: Throwable) {
                            CrashGuard.handleCrash(ConfigurationCache::class.java, e)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    // Locking on the AnalyticsConfig class serialises concurrent enables.
                    synchronized(AnalyticsConfig::class.java) {
                        if (!CrashGuard.isCrashing(AnalyticsConfig::class.java)) {
                            try {
                                // getAndSet makes the start-up body run at most once per process,
                                // however often the toggle fires.
                                if (!AnalyticsConfig.started.getAndSet(true)) {
                                    if (FeatureGate.isEnabled()) {
                                        AnalyticsConfig.sendPendingReports()
                                    }
                                    if (!CrashGuard.isCrashing(PeriodicChecker::class.java)) {
                                        try {
                                            // Starts at once, then waits 500 ms after each run
                                            // ends before the next one. A scheduling failure is
                                            // charged to PeriodicChecker, not AnalyticsConfig.
                                            PeriodicChecker.scheduler.scheduleWithFixedDelay(PeriodicChecker.task, 0L, 500L, TimeUnit.MILLISECONDS)
                                        } catch (e: Throwable) {
                                            CrashGuard.handleCrash(PeriodicChecker::class.java, e)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashGuard.handleCrash(AnalyticsConfig::class.java, e)
                            }
                        }
                    }
                }
            }
        }
    }
}
