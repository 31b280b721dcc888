package app.framework.common.app.settings

import android.os.Bundle
import app.framework.common.BaseActivity
import app.framework.common.app.payment.NavigationRequest
import app.bookshelf.AppHelpers
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class AboutActivity : BaseActivity() {

    /**
     * The fragment is placed directly in android.R.id.content, so this activity has no layout of
     * its own.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentManager = supportFragmentManager
        val transaction = AppHelpers.beginTransaction(fragmentManager, fragmentManager)
        transaction.j(android.R.id.content, AboutFragment(), null)
        transaction.e()
    }

    companion object {
        @JvmField
        val navigationRequest = NavigationRequest(12, 0)
    }
}
