/*
 * Hosts SettingsFragment as the activity's whole content area and offers a static open helper that
 * launches the screen from any Context. The Sensors annotation keeps it out of automatic page-view
 * tracking.
 */
package app.framework.common.app.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // This runs on every create, so after recreation the restored fragment is replaced by a
        // new one.
        transaction.replace(android.R.id.content, SettingsFragment(), null)
        transaction.commit()
    }

    companion object {
        @JvmStatic
        fun open(context: Context) = context.startActivity(Intent(context, SettingsActivity::class.java))
    }
}
