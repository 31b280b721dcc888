// Stand-in for the reader's libunibreak binding (a native library that does not load on the JVM):
// the same break codes, computed with java.text.BreakIterator for the given language.
package group.deny.reader

import java.text.BreakIterator
import java.util.Locale

object Unibreak {
    // libunibreak's codes: line breaks MUSTBREAK 0, ALLOWBREAK 1, NOBREAK 2, INSIDEACHAR 3; word
    // breaks BREAK 0, NOBREAK 1, INSIDEACHAR 2. Each code tells what may follow that character.
    const val LINEBREAK_MUSTBREAK: Byte = 0
    const val LINEBREAK_ALLOWBREAK: Byte = 1
    const val LINEBREAK_NOBREAK: Byte = 2
    const val WORDBREAK_BREAK: Byte = 0
    const val WORDBREAK_NOBREAK: Byte = 1

    private fun locale(lang: String) = if (lang.isEmpty()) Locale.ROOT else Locale.forLanguageTag(lang)

    /** Fills [breaks] (one per char of [text]) with the line-break code after each character. */
    @JvmStatic
    fun setLineBreakString(text: String, lang: String, breaks: ByteArray) {
        breaks.fill(LINEBREAK_NOBREAK)
        val it = BreakIterator.getLineInstance(locale(lang))
        it.setText(text)
        var end = it.next()
        while (end != BreakIterator.DONE) {
            if (end > 0) breaks[end - 1] = LINEBREAK_ALLOWBREAK
            end = it.next()
        }
        text.forEachIndexed { i, c ->
            // A newline ends the line; a CR of a CRLF pair does not break by itself.
            if (c == '\n' || (c == '\r' && text.getOrNull(i + 1) != '\n')) breaks[i] = LINEBREAK_MUSTBREAK
        }
        if (text.isNotEmpty()) breaks[text.length - 1] = LINEBREAK_MUSTBREAK
    }

    /**
     * Fills [breaks] (one per char of [text]) with the word-break code after each character. Spaces
     * stay with the word before them ("Hello world" gives "Hello " and "world").
     */
    @JvmStatic
    fun setWordBreaks(text: String, lang: String, breaks: ByteArray) {
        breaks.fill(WORDBREAK_NOBREAK)
        val it = BreakIterator.getWordInstance(locale(lang))
        it.setText(text)
        var end = it.next()
        while (end != BreakIterator.DONE) {
            val next = text.getOrNull(end)
            if (end > 0 && (next == null || next == '\n' || !next.isWhitespace())) breaks[end - 1] = WORDBREAK_BREAK
            end = it.next()
        }
    }
}
