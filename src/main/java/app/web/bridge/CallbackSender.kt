/*
 * Wraps a callback name and its params into one JSON object and passes its string form to the
 * page's "callbackHandler" through WebScripts; the WebView is held weakly, so once it is collected
 * the callback is silently dropped.
 */
package app.web.bridge

import android.webkit.WebView
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject
import webutils.WebScripts

class CallbackSender(webView: WebView) {

    @JvmField
    val webViewRef = WeakReference(webView)

    fun sendCallback(name: String?, params: JSONObject) {
        val json = JSONObject()
        try {
            json.put("name", name)
            json.put("params", params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val webView = webViewRef.get() ?: return
        WebScripts.callHandler(webView, "callbackHandler", json.toString())
    }

    companion object {
        @JvmField
        val mode = 0
    }
}
