/*
 * Hosts UserFeedBackFragment as the whole content view, and its annotation excludes it from
 * automatic Sensors Data screen-view tracking. start opens it from any Context.
 */
package app.framework.common.app.feedback.user

import android.os.Bundle

import android.content.Context
import android.content.Intent
import app.framework.common.BaseActivity

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class UserFeedBackActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, UserFeedBackActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager
                .run {
                    beginTransaction()
                            .apply {
                                replace(android.R.id.content, UserFeedBackFragment())
                            }
                            .commit()
                }
    }
}
