package app.analytics

import android.content.SharedPreferences

/**
 * The app's two plain preference files, "global_pref" and "global_pref_2", opened by MiniNovelApp
 * at start.
 */
object AppPreferences {
    @JvmStatic
    lateinit var mPreferences: SharedPreferences

    @JvmStatic
    lateinit var mPreferences2: SharedPreferences

    @JvmStatic
    fun getString(key: String, defValue: String): String = mPreferences.getString(key, defValue) ?: defValue
}
