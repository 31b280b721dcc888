/*
 * Shows the about screen with an AboutFragment filling the activity's content area, and offers a
 * static start helper to launch it from any Context. The Sensors annotation keeps it out of
 * automatic page-view tracking.
 */
package app.framework.common.app.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // This runs even when savedInstanceState is set, so a restored fragment is swapped for a
        // new one.
        transaction.replace(android.R.id.content, AboutFragment(), null)
        transaction.commit()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, AboutActivity::class.java))
    }
}
