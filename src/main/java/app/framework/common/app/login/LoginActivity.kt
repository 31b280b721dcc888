/*
 * Hosts the sign-in screen by placing a fresh LoginFragment in the window's content view on
 * creation. The companion builds the launching intent, so callers who need extras take
 * createIntent and start it themselves.
 */
package app.framework.common.app.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The replace runs on every onCreate, including after recreation, so any restored fragment
        // in the content view is swapped for a new LoginFragment.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, LoginFragment(), null)
            .commit()
    }

    companion object {
        /** Opens the sign-in screen; callers may add extras such as source_page. */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, LoginActivity::class.java)

        @JvmStatic
        fun start(context: Context) = context.startActivity(createIntent(context))
    }
}
