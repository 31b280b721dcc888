/*
 * Handles the two buttons of NoticeTipsDialog. Code 0 only goes through call(), which stores the
 * next show time, fires the dismiss callback and closes the dialog. Any other code does the same
 * and then opens the system notification settings for this app. Tracking follows in both cases.
 */
package app.framework.common.app.dialog

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NoticeTipsClickListener(val dialog: NoticeTipsDialog, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> dialog.call()
            else -> {
                dialog.call()
                // Open the system notification settings of this app
                val intent = Intent()
                // API 26 and up use the Settings.EXTRA_APP_PACKAGE extra with a new-task flag.
                // Older versions get the package name and uid under the string keys "app_package"
                // and "app_uid" instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, dialog.context?.packageName)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                } else {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra("app_package", dialog.context?.packageName)
                    intent.putExtra("app_uid", dialog.context?.applicationInfo?.uid)
                }
                dialog.startActivity(intent)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
