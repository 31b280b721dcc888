/*
 * Hosts the payment history screen: on each creation, including recreation from saved state, it
 * replaces the window's content view with a new PaymentLogFragment.
 */
package app.framework.common.app.payment.log

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class PaymentLogActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.commit {
            val fragment = PaymentLogFragment()
            replace(android.R.id.content, fragment)
        }
    }
}
