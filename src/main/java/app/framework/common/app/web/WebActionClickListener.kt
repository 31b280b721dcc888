package app.framework.common.app.web

import android.view.View

/**
 * The action code is fixed when the listener is built, so every click runs the same action.
 */
class WebActionClickListener(
    val fragment: ExternalWebFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // 0 reloads the page, anything else closes the screen
            0 -> fragment.binding.webView.reload()
            else -> fragment.activity?.finish()
        }
    }
}
