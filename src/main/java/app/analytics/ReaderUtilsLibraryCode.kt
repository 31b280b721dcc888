// Out of the build (build-excludes.txt): library code the shrinker merged into ReaderUtils.kt (the Facebook SDK's crash and ANR reports), verbatim as in the first commit.
package app.analytics

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextPaint
import com.facebook.internal.instrument.InstrumentData
import common.UrlValidator
import config.ChannelConfig
import device.DeviceIdentity
import group.deny.english.injection.RepositoryProvider
import group.deny.reader.Unibreak
import instrument.EventData
import layout.TextParagraph
import layout.TextRun
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.UUID
import org.json.JSONArray
import sdk.AppContextHolder
import segment.WordBreaker

/**
 * Builds the report data for a stored log file from its name and contents.
 */
fun readLogFile(file: File): EventData {
    // Picks the type from the file-name prefix, so anr_log_123.json becomes AnrReport. A name with
    // an unknown prefix becomes Unknown.
    val data = EventData()
    val name = file.name
    data.fileName = name
    data.type = when {
        name.startsWith("crash_log_") -> InstrumentData.Type.CrashReport
        name.startsWith("shield_log_") -> InstrumentData.Type.CrashShield
        name.startsWith("thread_check_log_") -> InstrumentData.Type.ThreadCheck
        name.startsWith("analysis_log_") -> InstrumentData.Type.Analysis
        name.startsWith("anr_log_") -> InstrumentData.Type.AnrReport
        else -> InstrumentData.Type.Unknown
    }
    // The other fields are filled only when c_2.n returns JSON for the name; otherwise the data
    // carries just the name and type. Keys missing from the JSON leave timestamp at 0 and the
    // texts null.
    val json = io.reactivex.exceptions.c_2.n(name)
    if (json != null) {
        data.timestamp = json.optLong("timestamp", 0)
        data.appVersion = json.optString("app_version", null)
        data.reason = json.optString("reason", null)
        data.callstack = json.optString("callstack", null)
        data.featureNames = json.optJSONArray("feature_names")
    }
    return data
}

/**
 * The reason is the cause's text when there is a cause, and otherwise the throwable's own text. A
 * null throwable leaves both reason and callstack null.
 */
fun createCrashReport(throwable: Throwable?, report: InstrumentData.Type): EventData {
    val data = EventData()
    data.type = report
    val context = AppContextHolder.getContext()
    val packageName = context.packageName
    val versionName = try {
        val info = context.packageManager.getPackageInfo(packageName, 0)
        info?.versionName
    } catch (_: PackageManager.NameNotFoundException) {
        null
    }
    data.appVersion = versionName
    data.reason = throwable?.let { if (it.cause == null) it.toString() else it.cause.toString() }
    val callstack = throwable?.let {
        val array = JSONArray()
        var cause: Throwable? = throwable
        var previous: Throwable? = null
        // Walks the cause chain and puts every frame of each throwable into one JSON array,
        // outermost first. The check against previous stops when a throwable is its own cause.
        while (cause != null && cause !== previous) {
            for (frame in cause.stackTrace) {
                array.put(frame.toString())
            }
            previous = cause
            cause = cause.cause
        }
        array.toString()
    }
    data.callstack = callstack
    // The timestamp is in seconds. The file name joins the type's logPrefix, these seconds and
    // .json, so seconds 123 end the name with 123.json.
    val now = System.currentTimeMillis() / 1000
    data.timestamp = now
    data.fileName = StringBuffer().append(report.logPrefix).append(now.toString()).append(".json").toString()
    return data
}

/**
 * Works like createCrashReport, but reason and callstack arrive as text and the name always starts
 * with anr_log_. A missing version name leaves appVersion null.
 */
fun createAnrReport(reason: String?, callstack: String?): EventData {
    val data = EventData()
    data.type = InstrumentData.Type.AnrReport
    val context = AppContextHolder.getContext()
    val packageName = context.packageName
    val versionName = try {
        val info = context.packageManager.getPackageInfo(packageName, 0)
        info?.versionName
    } catch (_: PackageManager.NameNotFoundException) {
        null
    }
    data.appVersion = versionName
    data.reason = reason
    data.callstack = callstack
    val now = System.currentTimeMillis() / 1000
    data.timestamp = now
    data.fileName = StringBuffer().append("anr_log_").append(now.toString()).append(".json").toString()
    return data
}

