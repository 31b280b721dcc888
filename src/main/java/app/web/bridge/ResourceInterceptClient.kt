/*
 * A WebViewClient base that sends the page a JSON description of the app and device through
 * "registerHandler" after each load, and serves selected requests from local files. A request is
 * intercepted only if it is http(s), its host ends with an entry of OfflineConfig.domainWhiteList
 * and its last path segment ends with one of LocalResources.extensions. Matching files are looked
 * up in FileIndexer.pathIndex by the MD5 of their name; anything unmatched goes to WebViewClient's
 * default handling. Subclasses must also implement WebPageHost.
 */
package app.web.bridge

import android.content.Context
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.framework.common.app.web.WebPageHost
import security.Md5Utils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.TimeZone
import offline.resource.FileIndexer
import offline.resource.OfflineConfig
import org.json.JSONException
import org.json.JSONObject
import webutils.WebScripts

abstract class ResourceInterceptClient : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        val context: Context = view.context
        val version = "2.1.0"
        val scheme = "tibok"
        val platform = "Android"
        val system: String = Build.VERSION.RELEASE
        val tz: String = TimeZone.getDefault().id
        val fc = "1"
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The SIM operator code and the network country ISO, joined by ";".
        val operator = manager.simOperator + ";" + manager.networkCountryIso
        val deviceModel: String = Build.BRAND + " " + Build.MODEL
        val json = JSONObject()
        try {
            json.put("version", version)
            json.put("scheme", scheme)
            json.put("platform", platform)
            json.put("system", system)
            // Throws ClassCastException if the subclass does not implement WebPageHost.
            json.put("app_name", (this as WebPageHost).fragment.appName)
            json.put("fc", fc)
            json.put("timezone", tz)
            json.put("operator", operator)
            json.put("device_model", deviceModel)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        WebScripts.callHandler(view, "registerHandler", json.toString())
    }

    /**
     * Both overloads are final and this one forwards the URL to the string form, so all
     * interception logic sits in one place.
     */
    final override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        return this.shouldInterceptRequest(view, request.url.toString())
    }

    final override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        //判断资源域名
        var res: WebResourceResponse? = null
        if (url.startsWith("http://") || url.startsWith("https://")) {
            val uri = Uri.parse(url)
            var target: String? = uri.host
            if (target == null
                || OfflineConfig.domainWhiteList.none { target!!.endsWith(it) }
            ) return super.shouldInterceptRequest(view, url)
            target = Uri.parse(url).lastPathSegment
            // A missing segment, or one not ending with a listed extension, goes to the default
            // handler.
            if (target?.let { s -> LocalResources.extensions.none { s.endsWith(it) } } != false) return super.shouldInterceptRequest(view, url)
            if (target == null || target!!.isEmpty()) {
                return super.shouldInterceptRequest(view, url)
            }
            // 注入脚本直接从 assets 读取
            if (target == "interactor_proxy.js") {
                // This name is served from assets before the index check, so it works even when
                // pathIndex is empty.
                var stream: InputStream? = null
                try {
                    stream = view.context.assets.open("interactor_proxy.js")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                return WebResourceResponse("text/javascript", "UTF-8", stream)
            }
            if (FileIndexer.pathIndex.isEmpty()) return super.shouldInterceptRequest(view, url)
            // The extension is the text after the last dot, e.g. "app.min.js" splits into app,
            // min, js and gives "js".
            val arr = target!!.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
            val extension = arr[arr.size - 1]
            // The index key is the MD5 of the file name alone, not of the whole path, so a listed
            // name matches at any path under a whitelisted host.
            val path: String = FileIndexer.pathIndex[target?.let { Md5Utils.getMD5(it) }] ?: return super.shouldInterceptRequest(view, url)
            val f = File(path)
            if (!f.exists()) return super.shouldInterceptRequest(view, url)
            //文件存在确定类型
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(f)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            // Only html, js and css produce a response; any other extension leaves res null and
            // falls through to the default handler even though the local file exists.
            when (extension) {
                "html" -> {
                    res = WebResourceResponse("text/html", "UTF-8", fis)
                }
                "js" -> {
                    res = WebResourceResponse("text/javascript", "UTF-8", fis)
                }
                "css" -> {
                    res = WebResourceResponse("text/css", "UTF-8", fis)
                }
            }

        }
        return res ?: super.shouldInterceptRequest(view, url)
    }
}
