/*
 * Both branches only read bridge.fragment, without asserting it is non-null, so run has no effect
 * whatever the type.
 */
package app.web.bridge

class WebPurchaseRunnable(val bridge: JsBridge, val str1: String, val str2: String, val str3: String, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val m = bridge.fragment
            }
            else -> {
                val m = bridge.fragment
            }
        }
    }
}
