/*
 * Loads and saves the reader's text settings in the private reader_config preferences. load starts
 * from a base config, which is the app-wide option when reading it succeeds and a fresh one
 * otherwise. It then lays the saved theme and sizes over that base, while save writes only the
 * theme and the three sizes.
 */
package group.deny.reader.config

import android.content.Context
import settings.ReaderSettings

/**
 * Keeps the reader's own text settings (size, spacing, theme) between sessions. A setting never
 * saved comes from the app-wide [OptionConfig.option], or the defaults when the app set none.
 */
object ReaderConfigStore {
    private const val PREFS = "reader_config"

    @JvmStatic
    fun load(context: Context): OptionConfig {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val savedTheme = prefs.getString("theme", null)?.let { ReaderSettings.load(it) }
        // When reading the option fails, the base is built from the saved theme or from what
        // ReaderSettings.load returns when no name was saved.
        val base = if (isOptionSet()) OptionConfig.option else OptionConfig.create(savedTheme ?: ReaderSettings.load(""))
        return OptionConfig.create(savedTheme ?: base.theme).apply {
            textSize = prefs.getInt("text_size", base.textSize)
            lineSpacing = prefs.getInt("line_spacing", base.lineSpacing)
            paragraphSpacing = prefs.getInt("paragraph_spacing", base.paragraphSpacing)
            // These four settings are never saved, so they always come from the base.
            indent = base.indent
            justify = base.justify
            fullScreen = base.fullScreen
            showProgress = base.showProgress
        }
    }

    @JvmStatic
    fun save(context: Context, config: OptionConfig) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("theme", config.theme.name)
            .putInt("text_size", config.textSize)
            .putInt("line_spacing", config.lineSpacing)
            .putInt("paragraph_spacing", config.paragraphSpacing)
            .apply()
    }

    /**
     * Reading the option is the only check, and any exception counts as unset.
     */
    private fun isOptionSet() = runCatching { OptionConfig.option }.isSuccess
}
