/*
 * Hosts the top-up screen. It reads the page it was opened from, out of a link's query or an
 * intent extra. It passes that value and the other launch extras to a PaymentFragment that fills
 * the whole content area, and forwards activity results to that fragment by tag. While the
 * tracker's log window is open, it sends a view_pay event to AppsFlyer on creation.
 */
package app.framework.common.app.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.framework.common.BaseActivity
import com.appsflyer.AppsFlyerLib
import group.deny.app.analytics.AnalyticsTracker

class PayActivity : BaseActivity() {

    companion object {
        const val defaultValue = 0

        /** The top-up page; [source] names the page it was opened from (analytics). */
        @JvmStatic
        fun createIntent(context: Context, source: String): Intent =
            Intent(context, PayActivity::class.java).putExtra("source_page", source)

    }

    lateinit var sourcePage: String

    /**
     * Results arrive at the activity, so the fragment found under the tag given in onCreate
     * receives them as well; if there is no such fragment, they stop here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentByTag("PaymentFragment")
            ?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data
        // A link in intent.data takes precedence over the extra, and a missing value from either
        // gives an empty string, so sourcePage is always set once onCreate has run.
        sourcePage = if (data == null) {
            intent.getStringExtra("source_page").orEmpty()
        } else {
            data.getQueryParameter("source_page").orEmpty()
        }
        val fragment = PaymentFragment()
        fragment.arguments = bundleOf(
            "auto_back" to intent.getBooleanExtra("auto_back", false),
            "source" to intent.getStringExtra("source"),
            "source_page" to sourcePage,
            "event_id" to intent.getStringExtra("event_id"),
            "event_type" to intent.getStringExtra("event_type")
        )
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment, "PaymentFragment")
            .commit()

        if (AnalyticsTracker.withinLogWindow) {
            AppsFlyerLib.getInstance().logEvent(AnalyticsTracker.mContext, "view_pay", null)
        }
    }
}
