package app.framework.common.app.feedback.user

import android.os.Bundle

import app.framework.common.ActivityRouter
import app.framework.common.BaseActivity

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class UserFeedBackActivity : BaseActivity() {

    companion object {
        val companion = ActivityRouter(
                5, 0
        )
    }

    /**
     * replace, not add, so a fragment restored after recreation is swapped for a fresh one rather
     * than stacked with it.
     */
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
