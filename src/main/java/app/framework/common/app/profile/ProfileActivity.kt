/*
 * Hosts the profile screen: open() starts this activity from any context, and onCreate puts a new
 * ProfileFragment in as the whole content view.
 */
package app.framework.common.app.profile

import android.os.Bundle
import app.framework.common.BaseActivity
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen // 忽略进入 profile 页面时不用打点
class ProfileActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun open(context: Context) = context.startActivity(Intent(context, ProfileActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // There is no savedInstanceState check, so on recreation a fresh fragment replaces the one
        // the fragment manager restored.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, ProfileFragment())
            .commit()
    }
}
