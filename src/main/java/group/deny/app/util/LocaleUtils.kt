/*
 * Reduces any locale to one of three the app supports and maps locales to numeric language ids.
 * Only zh and en are recognised; null falls back to the device default, and anything else becomes
 * Locale.US.
 */
package group.deny.app.util

import java.util.Locale

object LocaleUtils {
    @JvmStatic
    fun normalizeLocale(locale: Locale?): Locale {
        val safeLocale = locale ?: Locale.getDefault()
        val lang = safeLocale.language
        val script = safeLocale.script.lowercase()
        val country = safeLocale.country
        when (lang) {
            "zh" -> {
                // An explicit script wins. Otherwise the region decides: zh_CN, zh_SG and zh_MY
                // give simplified, while zh_TW, zh_HK or zh with no country give traditional.
                return when (script) {
                    "hant" -> Locale.TRADITIONAL_CHINESE
                    "hans" -> Locale.SIMPLIFIED_CHINESE
                    else -> {
                        if (country.uppercase() in chineseRegions) {
                            Locale.SIMPLIFIED_CHINESE
                        } else {
                            Locale.TRADITIONAL_CHINESE
                        }
                    }
                }
            }
            "en" -> return Locale.US
        }
        return Locale.US
    }

    /**
     * Unlisted languages throw, so callers must pass a locale they support; "in" and "id" both map
     * to 11 because Java may report Indonesian under the legacy "in" code.
     */
    @JvmStatic
    fun getLanguageId(locale: Locale) =
        when (locale.language) {
            "zh" -> 1
            "en" -> 7
            "ru" -> 21
            "in", "id" -> 11
            "fr" -> 25
            "tl" -> 23
            "th" -> 17
            "es" -> 9
            "pt" -> 13
            else -> throw UnsupportedOperationException("This is not a supported Locale!")
        }

    /**
     * Compared against the upper-cased country in normalizeLocale.
     */
    @JvmField
    val chineseRegions = setOf("CN", "SG", "MY")
}
