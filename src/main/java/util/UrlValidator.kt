package util

/**
 * The writing system of a reader language (its code, such as "th" or "en"), which picks the word
 * segmenter; null for an unknown code.
 */
object UrlValidator {
    @JvmStatic
    fun scriptForLanguage(lang: String): Character.UnicodeScript? = when (lang.substringBefore('-').lowercase()) {
        "th" -> Character.UnicodeScript.THAI
        "lo" -> Character.UnicodeScript.LAO
        "km" -> Character.UnicodeScript.KHMER
        "my" -> Character.UnicodeScript.MYANMAR
        "zh" -> Character.UnicodeScript.HAN
        "ja" -> Character.UnicodeScript.HIRAGANA
        "ru", "uk", "bg" -> Character.UnicodeScript.CYRILLIC
        "en", "es", "id", "pt", "fr", "de", "it", "vi", "ms" -> Character.UnicodeScript.LATIN
        else -> null
    }
}
