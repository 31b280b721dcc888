package app.framework.common.app.settings

import android.os.Bundle
import app.framework.common.BaseActivity
import app.framework.common.app.payment.BindEmailCompanion
import app.bookshelf.AppHelpers
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class SettingsActivity : BaseActivity() {

    /**
     * As in AboutActivity, SettingsFragment goes straight into android.R.id.content, with no
     * separate layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentManager = supportFragmentManager
        val transaction = AppHelpers.beginTransaction(fragmentManager, fragmentManager)
        transaction.j(android.R.id.content, SettingsFragment(), null)
        transaction.e()
    }

    companion object {
        @JvmField
        val bindEmailCompanion = BindEmailCompanion(12, 0)
    }
}
