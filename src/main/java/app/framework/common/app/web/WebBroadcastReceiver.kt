/*
 * Turns broadcasts into actions on an ExternalWebFragment, and the type given at construction
 * picks the action. Type 0 loads the fragment's mUrl again, type 1 hands a pending payment
 * callback its sku, and any other value reloads the web view.
 */
package app.framework.common.app.web

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.json.JSONObject

class WebBroadcastReceiver(
    val fragment: ExternalWebFragment,
    val type: Int,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        when (type) {
            0 -> fragment.loadUrl(fragment.mUrl)
            1 -> {
                val sku = intent?.getStringExtra("sku") ?: return
                val callBack = fragment.paymentCallbacks[sku] ?: return
                val jsonObject = JSONObject(mapOf("sku" to sku))
                fragment.mDelegate.sendCallback(callBack, jsonObject)
                // The callback is removed after sending, so a second broadcast for the same sku
                // stops at the lookup above.
                fragment.paymentCallbacks.remove(sku)
            }
            else -> {
                // Reload unless this fragment sent the broadcast itself
                val localeChangedSender = intent?.getIntExtra("sender", 0) ?: return
                if (localeChangedSender != fragment.hashCode()) {
                    fragment.binding.webView.reload()
                }
            }
        }
    }
}
