/*
 * Shows a payment dialog. Each launch or new intent places a PaymentDialogFragment, built from the
 * intent's string extras, into the dialog container and onto the back stack. Tapping the root
 * view, or going back from the only fragment, closes the activity. Activity results are forwarded
 * to the fragment by tag. While the tracker's log window is open, a view_pay event goes to
 * AppsFlyer on every start, so each return to the foreground logs it again.
 */
package app.framework.common.app.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.framework.common.BaseActivity
import app.framework.common.app.payment.dialog.PaymentDialogFragment
import com.appsflyer.AppsFlyerLib
import com.tibok.app.R
import group.deny.app.analytics.AnalyticsTracker

class PaymentDialogActivity : BaseActivity() {
    companion object {
        const val defaultValue = 0

    }

    /**
     * Read from the current intent, so a new intent (onNewIntent) brings its own values.
     */
    private val skuId get() = intent?.getStringExtra("sku_id")
    private val source get() = intent?.getStringExtra("source")
    private val paymentChannel get() = intent?.getStringExtra("payment_channel")
    private val paymentType get() = intent?.getStringExtra("payment_type")
    /**
     * Read as text and parsed to an Int when the fragment is built; a missing or non-numeric value
     * becomes null.
     */
    private val orderType get() =
        intent?.getStringExtra("order_type")
    private val price get() =
        intent?.getStringExtra("price")
    private val currencyCode get() = intent?.getStringExtra("currency_code")
    private val sourcePage get() = intent?.getStringExtra("source_page")
    private val eventId get() = intent?.getStringExtra("event_id")
    private val eventType get() = intent?.getStringExtra("event_type")

    private fun showPaymentFragment() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.payment_dialog_content, PaymentDialogFragment.newInstance(
                    productId = skuId,
                    source = source,
                    payChannel = paymentChannel,
                    payType = paymentType,
                    orderType = orderType?.toIntOrNull(),
                    priceValue = price,
                    currency = currencyCode,
                    sourcePage = sourcePage,
                    eventId = eventId,
                    eventType = eventType
                ), "PaymentDialogFragment"
            )
            .addToBackStack(null)
            .commit()
        // Tapping the root view ends the activity; each call sets the listener again and replaces
        // the previous one.
        findViewById<View>(R.id.payment_dialog_root).setOnClickListener {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentByTag("PaymentDialogFragment")
            ?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Each showPaymentFragment call adds one back-stack entry, so with a single entry, popping
        // would leave the container empty and the activity finishes instead. After a new intent
        // the count is 2, and going back returns to the earlier fragment.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_dialog_activity)

        showPaymentFragment()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This must come before showPaymentFragment, because the getters read the activity's
        // current intent.
        setIntent(intent)
        showPaymentFragment()
    }

    override fun onStart() {
        super.onStart()
        if (AnalyticsTracker.withinLogWindow) {
            AppsFlyerLib.getInstance().logEvent(AnalyticsTracker.mContext, "view_pay", null)
        }
    }
}
