/*
 * Forwards a newly stored "deeplink" preference to the app; other keys, and a removed value, are
 * ignored.
 */
package app.framework.common

import android.content.SharedPreferences

class PreferenceChangeHandler(private val app: MiniNovelApp) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            "deeplink" -> sharedPreferences.getString(key, null)?.let { app.handleFirebaseDeeplink(it) }
        }
    }
}
