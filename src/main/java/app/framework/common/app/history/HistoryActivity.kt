/*
 * Hosts a HistoryFragment as the whole screen. open() starts the activity from any Context.
 */
package app.framework.common.app.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class HistoryActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun open(context: Context) = context.startActivity(Intent(context, HistoryActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transaction = supportFragmentManager.beginTransaction()
        // android.R.id.content is the window's root content container, so no setContentView call
        // is needed.
        transaction.replace(android.R.id.content, HistoryFragment(), null)
        transaction.commit()
    }
}
