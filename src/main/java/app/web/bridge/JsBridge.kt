/*
 * Exposes methods to page JavaScript through @JavascriptInterface and turns most calls into
 * runnables posted to a main-thread handler, because WebView invokes these methods on a background
 * thread. Nearly every method does nothing, or answers false or empty, until the fragment field is
 * set. Several methods first parse JSON strings from the page into Bundles or JSONObjects.
 * openPage, requestUserInfo and the boolean queries answer synchronously instead of posting.
 */
package app.web.bridge

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.framework.common.app.web.JsonFieldReader
import dispatch.DispatchRunnable
import group.deny.english.injection.RepositoryProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.analytics.ReaderUtils
import share.ShareTask
import webutils.UrlValidator

class JsBridge(@JvmField val appContext: Context) {

    /**
     * Posting here moves UI work off the WebView's JavaScript bridge thread onto the main thread.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /**
     * While null, calls from the page are ignored or answered with false or an empty result.
     */
    @JvmField
    var fragment: JsonFieldReader? = null

    @JavascriptInterface
    fun login() {
        if (fragment == null) return
        // The four navigation methods differ only in the int passed to WebNavigationRunnable: 3,
        // 0, 1 and 2.
        handler.post(WebNavigationRunnable(this, 3))
    }

    @JavascriptInterface
    fun showContextMenu() {
        if (fragment == null) return
        handler.post(WebNavigationRunnable(this, 0))
    }

    @JavascriptInterface
    fun close() {
        if (fragment == null) return
        handler.post(WebNavigationRunnable(this, 1))
    }

    @JavascriptInterface
    fun openAppMarket() {
        if (fragment == null) return
        handler.post(WebNavigationRunnable(this, 2))
    }

    /**
     * 打开本应用内响应该 action 的页面
     * @param path intent action
     * @param params JSON 参数，转为 extras
     *
     * @return 找到可打开的页面则返回true; a page of another site gets false
     */
    @JavascriptInterface
    fun openPage(path: String, params: String): Boolean {
        val page = fragment?.fragment ?: return false
        // The action is opened only when the page host passes isStoryHost and an activity in this
        // package resolves the action with CATEGORY_DEFAULT, the category startActivity adds to
        // implicit intents; otherwise nothing starts.
        return if (page.isStoryHost(page.pageHost) && appContext.packageManager.queryIntentActivities(
                Intent(path).addCategory(Intent.CATEGORY_DEFAULT).setPackage(appContext.packageName),
                PackageManager.GET_RESOLVED_FILTER).size > 0) {
            val intent = Intent(path)
            intent.setPackage(appContext.packageName)
            // Malformed params yield an empty Bundle, so the page still opens, just without
            // extras.
            val bundle = jsonToBundle(params)
            intent.putExtras(bundle)
            appContext.startActivity(intent)
            true
        } else {
            false
        }
    }

    @JavascriptInterface
    fun requestUserInfo(): String {
        val obj = JSONObject()
        try {
            val reader = fragment
            // With no fragment, or off a story host, the result is "{}".
            if (reader != null && reader.fragment.isStoryHost(reader.fragment.pageHost)) {
                val userStoreId = RepositoryProvider.getStoreCount()
                // A store count of 0 is reported as -1, so 0 gives "id":-1 while 7 gives "id":7; a
                // null token becomes an empty string.
                obj.put("id", if (userStoreId == 0) -1 else userStoreId)
                obj.put("token", RepositoryProvider.store.userToken ?: "")
                obj.put("uuid", ReaderUtils.getInstallId(fragment!!.fragment.requireContext()))
            }
        } catch (ignored: JSONException) {
            ignored.printStackTrace()
        }
        return obj.toString()
    }

    @JavascriptInterface
    fun startWechatPay(amount: String, channel: String, type: String) {
        if (fragment != null) {
            // Both payment methods post the same runnable and differ only in the final int: 0
            // here, 1 in startAlipay.
            handler.post(WebPurchaseRunnable(this, amount, channel,
                type, 0))
        }
    }

    @JavascriptInterface
    fun startAlipay(amount: String, channel: String, type: String) {
        if (fragment != null) {
            handler.post(WebPurchaseRunnable(this, amount, channel,
                type, 1))
        }
    }

    @JavascriptInterface
    fun launchPurchase(product: String, initialPayment: Boolean,
                       functionId: String) {
        var purchases = JSONObject()
        try {
            // Unparseable product JSON leaves an empty JSONObject, which is still posted when a
            // fragment is set.
            purchases = JSONObject(product)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (fragment == null) return
        handler.post(WebProductPaymentRunnable(this,
            purchases,
            initialPayment,
            functionId))
    }

    @JavascriptInterface
    fun logEvent(eventName: String, params: String) {
        if (fragment == null) return
        handler.post(WebEventRunnable(
            this,
            eventName,
            params,
            1))
    }

    @JavascriptInterface
    fun openUri(uri: String) {
        if (fragment == null) return
        handler.post(WebActionRunnable(this,
            uri,
            1))
    }

    @JavascriptInterface
    fun setupMenus(menus: String) {
        var jsonArr = JSONArray()
        val list = ArrayList<Bundle>()
        // Any parse failure ends the loop, but bundles already added are still posted, so a bad
        // third element still delivers the first two.
        try {
            // Each element becomes one Bundle of its fields as strings, e.g.
            // [{"id":1,"title":"A"}] gives one Bundle with id="1" and title="A".
            jsonArr = JSONArray(menus)
            var i = 0
            val len = jsonArr.length()
            while (i < len) {
                val bundle = Bundle()
                val itemOb = jsonArr.getJSONObject(i)
                var keyJsonArr = itemOb.names()
                if (keyJsonArr == null) {
                    // An element with no fields adds an empty Bundle instead of being skipped.
                    keyJsonArr = JSONArray()
                }
                var j = 0
                val keyArrLen = keyJsonArr.length()
                while (j < keyArrLen) {
                    val key = keyJsonArr.getString(j)
                    bundle.putString(key, itemOb.optString(key, ""))
                    j++
                }
                list.add(bundle)
                i++
            }
        } catch (ignored: Exception) {
        }
        if (fragment == null) return
        handler.post(DispatchRunnable(9, this, list))
    }

    @JavascriptInterface
    fun showMessageToast(messageJson: String) {
        if (fragment == null) return
        try {
            // Invalid JSON or a missing "message" key posts nothing.
            val ob = JSONObject(messageJson)
            handler.post(WebActionRunnable(this,
                ob.getString("message"),
                0))
        } catch (ignored: Exception) {
        }
    }

    @JavascriptInterface
    fun dispatchMetas(metasJson: String) {
        val bundle = Bundle()
        var ob: JSONObject
        try {
            // Keys are copied until the first failure, which keeps the earlier keys; getString
            // turns numbers and booleans into their string form.
            ob = JSONObject(metasJson)
            val keys = ob.keys()
            var key: String
            while (keys.hasNext()) {
                key = keys.next()
                bundle.putString(key, ob.getString(key))
            }
        } catch (ignored: Exception) {
        }
        if (fragment == null) return
        handler.post(DispatchRunnable(8, this, bundle))
    }

    @JavascriptInterface
    fun isShareSupport(): Boolean {
        return true
    }

    @JavascriptInterface
    fun startShare(title: String, content: String?, imgUrl: String?, webUrl: String?) {
        if (fragment == null) return
        handler.post(ShareTask(this, title, content, imgUrl, webUrl))
    }

    @JavascriptInterface
    fun isUriValid(uri: String): Boolean {
        if (fragment == null) return false
        return UrlValidator.isValidUri(uri)
    }

    @JavascriptInterface
    fun canShowAd(page: String): Boolean {
        if (fragment == null) return false
        // Returns false in every case.
        return false
    }

    @JavascriptInterface
    fun showAd(page: String, functionId: String) {
        // Unlike the other posting methods, this one posts even when fragment is null.
        handler.post(WebEventRunnable(this, page,
            functionId, 0))
    }

    companion object {
        @JvmStatic
        fun jsonToBundle(data: String?): Bundle {
            val result = Bundle()
            try {
                // A null or malformed string yields an empty Bundle, and a failure partway keeps
                // the keys already copied; values are stringified, so {"page":2} gives page="2".
                val `object` = JSONObject(data)
                val keys = `object`.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    result.putString(key, `object`.getString(key))
                }
            } catch (ignored: Exception) {
            }
            return result
        }
    }
}
