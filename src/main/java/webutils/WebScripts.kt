package webutils

import android.webkit.WebView
import dispatch.DispatchRunnable

/**
 * Calls into the web page's bridge script: the page registers its handlers (registerHandler,
 * callbackHandler) as global functions, and the app calls them with one JSON argument.
 */
object WebScripts {
    /** Runs `name(json)` in the page, on the view's thread (DispatchRunnable evaluates the script). */
    @JvmStatic
    fun callHandler(webView: WebView, name: String, json: String) {
        webView.post(DispatchRunnable(1, webView, "window.$name && window.$name($json)"))
    }
}
