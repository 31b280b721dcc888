/*
 * Handles a named web event on the bridge's fragment. Type 0 only requires the fragment. Other
 * types parse arg into a string map and, for "purchase", log the purchase and send refresh and
 * pay-result broadcasts.
 */
package app.web.bridge

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics

class WebEventRunnable(val wrapper: JsBridge, val name: String, val arg: String, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // Only asserts that the fragment is non-null; nothing else happens.
                val m = wrapper.fragment!!
            }

            else -> {
                val m = wrapper.fragment!!
                val bundle = JsBridge.jsonToBundle(arg)
                val map = LinkedHashMap<String, String>()
                for (key in bundle.keySet()) {
                    // Null bundle values become empty strings.
                    map[key] = bundle.get(key)?.toString() ?: ""
                }
                if (name == "purchase") {
                    val amount = map["amount"]?.toFloatOrNull()
                    val currency = map["currency"] ?: "USD"
                    // A missing or unparsable amount, such as "abc", ends the event with nothing
                    // logged.
                    amount ?: return
                    // Currency defaults to "USD" and must be exactly three characters; "US" stops
                    // here.
                    if (currency.length != 3) return
                    val conversion = SensorsAnalytics.pendingPurchase
                    if (conversion != null) {
                        try {
                            // A missing or non-Float value throws and is swallowed by the catch
                            // below. The pending purchase is completed only when the stored value
                            // equals amount exactly, for example 4.99 == 4.99.
                            val value = conversion.get("purchase_value") as Float
                            if (value == amount) {
                                SensorsAnalytics.completePendingPurchase(null, true)
                            }
                        } catch (e: Exception) {

                        }
                    }
                    // Logs the purchase whether or not a pending purchase matched.
                    AnalyticsTracker.logPurchase(amount, currency, m.fragment.bookId)
                    // The refresh broadcast carries the fragment's hashCode as "sender".
                    LocalBroadcastManager.getInstance(m.fragment.requireContext().applicationContext).sendBroadcast(Intent("elritix.intent.action.ACTION_H5_REFRESH").putExtra("sender", m.fragment.hashCode()))
                    LocalBroadcastManager.getInstance(m.fragment.requireContext()).sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                }
            }
        }
    }
}
