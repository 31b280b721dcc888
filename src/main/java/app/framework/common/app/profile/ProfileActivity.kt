package app.framework.common.app.profile

import android.os.Bundle
import app.framework.common.BaseActivity
import app.framework.common.app.payment.BindEmailCompanion
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen // 忽略进入 profile 页面时不用打点
class ProfileActivity : BaseActivity() {
    companion object {
        /**
         * Exposed as a static field so Java callers can read it without going through the
         * companion.
         */
        @JvmField
        val starter = BindEmailCompanion(5, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the whole content view with the fragment, so this activity sets no layout of its
        // own.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, ProfileFragment())
            .commit()
    }
}
