/*
 * Handles the two buttons of the login-expired alert by action code. Code 0 starts LoginActivity
 * for a result with request code 100, and any other value acts like Back. Both then report the
 * dialog click to Sensors analytics.
 */
package app.framework.common.app.login

import android.content.DialogInterface
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LoginExpiredClickListener(
    private val activity: LoginExpiredAlertActivity,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                activity.startActivityForResult(
                    LoginActivity.createIntent(activity),
                    100
                )
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            else -> {
                activity.onBackPressed()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
        }
    }
}
