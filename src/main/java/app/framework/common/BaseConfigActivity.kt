/*
 * Applies the app's chosen locale and a clamped font scale to each activity's base context. On
 * every resume it warns with a shared toast when the network time offset exceeds 300, then sets a
 * transparent, light status bar.
 */
package app.framework.common

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.tasks.CompatUtils
import com.tibok.app.R
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import java.util.Locale

abstract class BaseConfigActivity : AppCompatActivity() {
    final override fun attachBaseContext(base: Context) {
        var base = base
        // Failures from Locale.setDefault are ignored, and the locale is still applied to the
        // configuration below.
        val locale = RepositoryProvider.locale
        try {
            Locale.setDefault(locale)
        } catch (e: Exception) {
        }
        val config = base.resources.configuration
        config.setLocale(locale)
        val oldScale: Float = config.fontScale
        // Keeps fontScale between 1.0 and 1.6. A system scale of 2.0 becomes 1.6, 0.85 becomes
        // 1.0, and 1.3 stays unchanged.
        when {
            oldScale > 1.6f -> {
                config.fontScale = 1.6f
            }
            oldScale < 1.0f -> {
                config.fontScale = 1.0f
            }
        }
        base.resources.updateConfiguration(config, base.resources.displayMetrics)
        // The activity is attached to a context built from the adjusted configuration, so its
        // resources use the locale and scale set above.
        super.attachBaseContext(base.createConfigurationContext(config))
    }

    override fun onResume() {
        super.onResume()
        val offset = Math.abs(RepositoryProvider.store.network.client.headerInterceptor.timeOffset)
        if (offset > 300L) {
            val message = getString(R.string.error_wrong_system_time)
            // The previous shared toast is cancelled first, so repeated resumes show only one
            // warning at a time.
            AppUtils.toast?.cancel()
            AppUtils.toast = Toast.makeText(this@BaseConfigActivity.applicationContext, message, Toast.LENGTH_SHORT)
            AppUtils.toast?.setText(message)
            AppUtils.toast?.show()
        }
        CompatUtils.setTransparentStatusBar(this@BaseConfigActivity.window)
        CompatUtils.setLightStatusBar(this@BaseConfigActivity.window, true)
    }
}
