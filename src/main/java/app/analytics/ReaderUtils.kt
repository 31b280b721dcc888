/*
 * Keeps process-wide state: the install id with its storage paths, the channel and media source,
 * and a dash width. Reader text goes through segmentWords, then measureWords, then layoutLines,
 * and each step consumes the runs the previous one built. getInstallId must run before
 * setIdentity, since only getInstallId sets dataPath. Both identity functions lock on
 * DeviceIdentity's class around the IDENTITY file.
 */
package app.analytics

import android.content.Context
import android.text.TextPaint
import core.ApiConfig
import device.DeviceIdentity
import group.deny.english.injection.RepositoryProvider
import group.deny.reader.Unibreak
import model.TextParagraph
import model.TextRun
import segment.WordSegmenter
import util.UrlValidator
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.UUID

/**
 * The install id, the install channel, and the reader's word segmentation and line filling.
 */
object ReaderUtils {

var spaceWidth = 0f

/**
 * Splits text at the break positions Unibreak reports, then into words with the Thai word breaker.
 * Each run's start is its offset in the text.
 */
fun segmentWords(text: String): ArrayList<TextRun> {
    val len = text.length
    val breaks = ByteArray(len)
    Unibreak.setLineBreakString(text, "th", breaks)
    val result = arrayListOf<TextRun>()
    val wordBreaker = WordSegmenter.forScript(UrlValidator.scriptForLanguage("th")!!)
    var lastIdx = 0
    // True for the first run and for the first run after each paragraph end.
    var lastLineBreak = true
    for ((i, b) in breaks.withIndex()) {
        // 2 and 3 mark positions where no break is allowed
        if (b.toInt() != 3 && b.toInt() != 2) {
            // 0 and 4 end the paragraph
            val paraEnd = b.toInt() == 0 || b.toInt() == 4
            // A segment spans from the previous break to this character inclusive; with lastIdx 0
            // and i 5 over "hello\n", substring(0, 6) trims to "hello", so the runs stop before
            // the newline.
            val segment = if (paraEnd) text.substring(lastIdx, i + 1).trimEnd('\n', '\r') else text.substring(lastIdx, i + 1)
            val words = wordBreaker.segment(segment)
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
                    word.toString()
                ))
                // If the segmenter returns words of length 3 and 2 for a segment starting at 10,
                // their runs start at 10 and 13.
                lastIdx += word.length
                lastLineBreak = false
            }
            lastLineBreak = paraEnd
            lastIdx = i + 1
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
var versionName: String = ""

// readLogFile, createCrashReport and createAnrReport were the Facebook SDK's crash-report internals; the SDK keeps its own.

fun layoutLines(words: ArrayList<TextRun>, startOfLine: Float, availableWidth: Float): ArrayList<TextParagraph> {
    // Greedy filling: runs gather in nextLine until a breakable run closes the group. The group
    // then joins currentLine if it fits availableWidth; otherwise currentLine is emitted and the
    // group starts a new line. index counts paragraphs and rises after each lineEnd run.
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
        // A new group opens here; its start becomes the line start only when the current line is
        // also empty.
        if (nextLine.isEmpty()) {
            nextStart = item.start
            lineStart = if (currentLine.isEmpty()) item.start else lastLineStart
        } else {
            lineStart = lastLineStart
        }
        nextLine.add(item)
        if (item.indent) {
            lineWidth = startOfLine
        }
        if (!item.breakable) {
            lastLineStart = lineStart
        } else {
            val width = lineWidth + nextWidth
            // Example: lineWidth 60 plus a group of 30, with availableWidth 100, gives 90, so the
            // group is appended; a group of 50 gives 110 and starts a new line of width 50.
            if (width <= availableWidth) {
                currentLine.addAll(nextLine)
                lineWidth = width
            } else {
                lines.add(TextParagraph(currentLine, firstLine, false, lineStart, index, lineWidth))
                currentLine = arrayListOf()
                currentLine.addAll(nextLine)
                firstLine = false
                lineWidth = nextWidth
                lineStart = nextStart
            }
            nextLine.clear()
            if (item.lineEnd) {
                // A lineEnd run closes the line with the paragraph-end flag true, even right after
                // a width break.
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
    // The values are saved to the private "channel" preferences before ApiConfig sees them;
    // apply() writes asynchronously.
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
    ApiConfig.CHANNEL = channel
    RepositoryProvider.store
    ApiConfig.MEDIA_SOURCE = mediaSource
}

/**
 * Must run before layoutLines, which sums each run's width.
 */
fun measureWords(words: ArrayList<TextRun>, paint: TextPaint) {
    spaceWidth = paint.measureText("-")
    for (word in words) {
        word.width = paint.measureText(word.text, 0, word.length)
    }
}

fun getInstallId(context: Context): String {
    // An empty identity means it is not yet loaded, so the directories and the file are touched
    // only until a value is cached.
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
        // The inner null check under the class lock keeps concurrent first calls from creating the
        // file twice.
        identity = synchronized(DeviceIdentity::class.java) {
            if (DeviceIdentity.identity == null) {
                val rootDir = File(dataPath!!)
                if (!rootDir.exists()) {
                    rootDir.mkdirs()
                }
                val file = File(rootDir, "IDENTITY")
                try {
                    // A missing file gets a random UUID, so the id persists across launches.
                    if (!file.exists()) {
                        val data = UUID.randomUUID().toString().toByteArray()
                        val writer = FileOutputStream(file)
                        writer.write(data)
                        writer.close()
                    }
                    // The id is whatever the file holds, including a value stored earlier by
                    // setIdentity.
                    val reader = RandomAccessFile(file, "r")
                    val buffer = ByteArray(reader.length().toInt())
                    reader.readFully(buffer)
                    reader.close()
                    DeviceIdentity.identity = String(buffer)
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
            DeviceIdentity.identity!!
        }
    }
    return identity
}

/**
 * The property identity already generates a JVM setter named setIdentity, so this function needs
 * another JVM name to avoid a signature clash.
 */
@JvmName("writeIdentity")
fun setIdentity(value: String) {
    synchronized(DeviceIdentity::class.java) {
        // dataPath!! throws unless getInstallId has already run in this process.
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
            DeviceIdentity.identity = String(buffer)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
    identity = value
}
}
