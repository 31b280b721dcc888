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

var spaceWidth = 0f

/**
 * Splits text at the break positions Unibreak reports, then into words with the Thai word breaker.
 * Each run's start is the sum of the lengths of the words before it.
 */
fun segmentWords(text: String): ArrayList<TextRun> {
    val len = text.length
    // One break code per character, so an empty text yields no runs.
    val breaks = ByteArray(len)
    Unibreak.setLineBreakString(text, "th", breaks)
    val result = arrayListOf<TextRun>()
    val wordBreaker = WordBreaker.getInstance(UrlValidator.forLanguage("th"))
    var lastIdx = 0
    var lastLineBreak = true
    for ((i, b) in breaks.withIndex()) {
        // 2 and 3 mark positions where no break is allowed
        if (b.toInt() != 3 && b.toInt() != 2) {
            // 0 and 4 end the paragraph
            val paraEnd = b.toInt() == 0 || b.toInt() == 4
            // At a paragraph end the trailing newline is trimmed so the last word carries no line
            // terminator.
            val segment = if (paraEnd) text.substring(lastIdx, i + 1).trimEnd('\n', '\r') else text.substring(lastIdx, i + 1)
            val words = wordBreaker.breakWords(segment)
            for ((index, word) in words.withIndex()) {
                val lastWord = (index == words.size - 1)
                val lineBreak = paraEnd && lastWord
                result.add(TextRun(
                    lastIdx,
                    word.length,
                    lastLineBreak,     // line-start marker
                    lineBreak,         // end-of-line
                    true,              // end-of-word
                    false,
                    false,
                    word
                ))
                lastIdx += word.length
                lastLineBreak = false
            }
            // Only the first word after a paragraph end gets the line-start flag. The initial true
            // gives it to the very first word.
            lastLineBreak = paraEnd
        }
    }
    return result
}

var dataPath: String? = null
var cachePath: String? = null
var identity: String = ""
var channel: String = "1"
var mediaSource: String = ""
var needsChannelInit: Boolean = true

/**
 * Builds the report data for a stored log file from its name and contents.
 */
fun readLogFile(file: File): EventData {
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
    // When this returns null, only the file name and type are filled in.
    val json = io.reactivex.exceptions.c_2.n(name)
    if (json != null) {
        // A missing timestamp reads as 0.
        data.timestamp = json.optLong("timestamp", 0)
        data.appVersion = json.optString("app_version", null)
        data.reason = json.optString("reason", null)
        data.callstack = json.optString("callstack", null)
        data.featureNames = json.optJSONArray("feature_names")
    }
    return data
}

/**
 * Greedy line filling. Unbreakable runs wait in nextLine and are placed with the next breakable
 * run, so such a group is never split across lines. With availableWidth 100, indent 0 and
 * breakable widths 40, 40, 40: 40 and 80 fit, 120 does not, so the first line holds two runs
 * (width 80) and the third starts a new line at 40.
 */
fun layoutLines(words: ArrayList<TextRun>, startOfLine: Float, availableWidth: Float): ArrayList<TextParagraph> {
    val lines = arrayListOf<TextParagraph>()
    var currentLine = arrayListOf<TextRun>()
    val nextLine = arrayListOf<TextRun>()
    var lineWidth = 0f
    var nextWidth = 0f
    var lastLineStart = 0
    var nextStart = 0
    var index = 0
    var firstLine = true
    for (item in words) {
        nextWidth += item.width
        var lineStart: Int
        if (nextLine.isEmpty()) {
            nextStart = item.start
            lineStart = if (currentLine.isEmpty()) item.start else lastLineStart
        } else {
            lineStart = lastLineStart
        }
        nextLine.add(item)
        // A paragraph start resets the running width to the indent, so a paragraph's first line
        // reserves startOfLine.
        if (item.isParagraphStart) {
            lineWidth = startOfLine
        }
        if (!item.isBreakable) {
            lastLineStart = lineStart
        } else {
            val width = lineWidth + nextWidth
            if (width <= availableWidth) {
                currentLine.addAll(nextLine)
                lineWidth = width
            } else {
                // The overflowing group moves whole to the next line, and that line's width starts
                // at the group's width.
                lines.add(TextParagraph(currentLine, firstLine, false, lineStart, index, lineWidth))
                currentLine = arrayListOf()
                currentLine.addAll(nextLine)
                firstLine = false
                lineWidth = nextWidth
                lineStart = nextStart
            }
            nextLine.clear()
            if (item.isParagraphEnd) {
                // A paragraph end always closes the line and flags it as the paragraph's last.
                // index numbers paragraphs, not lines.
                lines.add(TextParagraph(currentLine, firstLine, true, lineStart, index, lineWidth))
                currentLine = arrayListOf()
                index++
                nextWidth = 0f
                firstLine = false
                lastLineStart = nextStart
                continue
            }
            lastLineStart = lineStart
            nextWidth = 0f
        }
    }
    return lines
}

fun initChannel(context: Context, channelValue: String, mediaSourceValue: String) {
    needsChannelInit = false
    channel = channelValue
    mediaSource = mediaSourceValue
    context.getSharedPreferences("channel", Context.MODE_PRIVATE)
        .edit()
        .putString("fc", channel)
        .putString("media_source", mediaSource)
        .apply()
    // the store has to be set up before the values are published
    RepositoryProvider.store
    ChannelConfig.channel = channel
    RepositoryProvider.store
    ChannelConfig.mediaSource = mediaSource
}

fun measureWords(words: ArrayList<TextRun>, paint: TextPaint) {
    // Overwritten on every call with the last paint passed.
    spaceWidth = paint.measureText("-")
    for (word in words) {
        // Widths must be set here before layoutLines sums them.
        word.width = paint.measureText(word.text, 0, word.length)
    }
}

/**
 * The result is cached in identity. The first call also sets dataPath, which setIdentity needs;
 * calling setIdentity earlier fails on dataPath!!.
 */
fun getIdentity(context: Context): String {
    if (identity == "") {
        cachePath = context.cacheDir.absolutePath
        val cacheDir = File(context.cacheDir, "hai/cache")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val dataDir = File(context.filesDir, "Tibok")
        if (!dataDir.exists()) {
            dataDir.mkdirs()
        }
        dataPath = dataDir.absolutePath
        // Same lock as setIdentity, so file creation and reads never interleave.
        identity = synchronized(DeviceIdentity::class.java) {
            if (DeviceIdentity.identity == null) {
                val rootDir = File(dataPath!!)
                if (!rootDir.exists()) {
                    rootDir.mkdirs()
                }
                val file = File(rootDir, "IDENTITY")
                try {
                    // A UUID is written only when the file is absent, so the value persists across
                    // launches.
                    if (!file.exists()) {
                        val data = UUID.randomUUID().toString().toByteArray()
                        val writer = FileOutputStream(file)
                        writer.write(data)
                        writer.close()
                    }
                    val reader = RandomAccessFile(file, "r")
                    val buffer = ByteArray(reader.length().toInt())
                    reader.readFully(buffer)
                    reader.close()
                    DeviceIdentity.identity = String(buffer)
                } catch (e: Exception) {
                    // I/O failures are rethrown unchecked.
                    throw RuntimeException(e)
                }
            }
            DeviceIdentity.identity!!
        }
    }
    return identity
}

fun setIdentity(value: String) {
    synchronized(DeviceIdentity::class.java) {
        val rootDir = File(dataPath!!)
        if (!rootDir.exists()) {
            rootDir.mkdirs()
        }
        val file = File(rootDir, "IDENTITY")
        try {
            val writer = FileOutputStream(file)
            writer.write(value.toByteArray())
            writer.close()
            val reader = RandomAccessFile(file, "r")
            val buffer = ByteArray(reader.length().toInt())
            reader.readFully(buffer)
            reader.close()
            // DeviceIdentity takes the value read back from the file.
            DeviceIdentity.identity = String(buffer)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
    identity = value
}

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
    // Uses the direct cause when one exists, else the throwable itself.
    data.reason = throwable?.let { if (it.cause == null) it.toString() else it.cause.toString() }
    val callstack = throwable?.let {
        val array = JSONArray()
        var cause: Throwable? = throwable
        var previous: Throwable? = null
        // Appends the frames outermost first. The loop stops at null or at a throwable that is its
        // own cause.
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
    // Seconds, not milliseconds: 12345678 ms gives 12345 and the file name logPrefix +
    // "12345.json".
    val now = System.currentTimeMillis() / 1000
    data.timestamp = now
    data.fileName = StringBuffer().append(report.logPrefix).append(now.toString()).append(".json").toString()
    return data
}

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
    // For example "anr_log_12345.json", a prefix readLogFile maps back to AnrReport.
    data.fileName = StringBuffer().append("anr_log_").append(now.toString()).append(".json").toString()
    return data
}
