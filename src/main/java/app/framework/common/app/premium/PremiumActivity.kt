/*
 * Hosts the premium page by placing a new PremiumFragment over the window content and passing it
 * the page the user came from. Both first creation and each new intent rebuild the fragment, so a
 * relaunch shows the source page of the latest intent.
 */
package app.framework.common.app.premium

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf

import app.framework.common.BaseActivity

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class PremiumActivity : BaseActivity() {
    /**
     * Kept only when a deep link has no source_page query, because an intent without data always
     * overwrites it.
     */
    private var sourcePage = "other"

    private fun showPremiumFragment() {
        val data = intent.data
        // startActivity passes the value as an extra, while deep links carry it as a query
        // parameter; a missing extra gives an empty string.
        if (data == null) {
            sourcePage = intent.getStringExtra("source_page").orEmpty()
        } else {
            val param = data.getQueryParameter("source_page")
            if (param != null) {
                sourcePage = param
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = PremiumFragment()
        fragment.arguments = bundleOf("source_page" to sourcePage)
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showPremiumFragment()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        showPremiumFragment()
    }

    companion object {
        fun startActivity(context: Context, sourcePage: String) = with(context) {
            startActivity(
                Intent(this, PremiumActivity::class.java).putExtra("source_page", sourcePage)
            )
        }
    }
}
