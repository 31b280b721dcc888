// Stand-in for the reader's word segmenter (a native dictionary engine that splits text with no
// spaces, such as Thai, into words): java.text.BreakIterator's word rules for the script's language.
package segment

import java.text.BreakIterator
import java.util.Locale

class WordSegmenter private constructor(private val locale: Locale) {

    /** Splits [text] into words; spaces stay with the word before them. */
    fun segment(text: String): List<CharSequence> {
        val words = ArrayList<CharSequence>()
        val it = BreakIterator.getWordInstance(locale)
        it.setText(text)
        var start = 0
        var end = it.next()
        while (end != BreakIterator.DONE) {
            val next = text.getOrNull(end)
            if (next == null || next == '\n' || !next.isWhitespace()) {
                words.add(text.substring(start, end))
                start = end
            }
            end = it.next()
        }
        if (start < text.length) words.add(text.substring(start))
        return words
    }

    companion object {
        /** The segmenter for text written in [script]. */
        @JvmStatic
        fun forScript(script: Character.UnicodeScript): WordSegmenter = WordSegmenter(
            when (script) {
                Character.UnicodeScript.THAI -> Locale("th")
                Character.UnicodeScript.LAO -> Locale("lo")
                Character.UnicodeScript.KHMER -> Locale("km")
                Character.UnicodeScript.MYANMAR -> Locale("my")
                Character.UnicodeScript.HAN -> Locale.CHINESE
                Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA -> Locale.JAPANESE
                else -> Locale.ROOT
            }
        )
    }
}
