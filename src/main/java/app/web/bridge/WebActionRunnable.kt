/*
 * For type 0, shows message as a short toast, or nothing when message is null. Any other type
 * navigates to message, or to "" when null, with source "h5".
 */
package app.web.bridge

import android.widget.Toast
import router.AccessChecker

class WebActionRunnable(val bridge: JsBridge, val message: String?, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // !! throws NullPointerException if the bridge has no fragment.
                val m = bridge.fragment!!
                if (message != null) {
                    Toast.makeText(m.fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val m = bridge.fragment!!
                AccessChecker().navigate(m.fragment.requireContext(), message ?: "", "h5")
            }
        }

    }
}
