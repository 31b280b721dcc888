/*
 * Passes deep links from AppsFlyer and Facebook to the application. An AppsFlyer link is handled
 * by its deep link value. Failing that, a deferred link is handled by its URL-decoded af_ddl
 * parameter. A Facebook deferred app link gets shield, library, type and source parameters added,
 * is posted to the app's linkHandler, and then ReaderUtils.initChannel is called.
 */
package app.framework.common

import app.analytics.ReaderUtils
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.facebook.applinks.AppLinkData
import java.net.URLDecoder

class DeepLinkHandler(private val app: MiniNovelApp) : DeepLinkListener, AppLinkData.CompletionHandler {
    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        deepLinkResult.deepLink?.run {
            val ddl = getStringValue("af_ddl") ?: ""
            val isDeferred = isDeferred == true
            val value = deepLinkValue ?: ""
            val mediaSource = mediaSource ?: ""
            // An empty value with a non-deferred link does nothing. The af_ddl path is used only
            // when the link is deferred, and it always passes true.
            if (value.isNotEmpty()) {
                app.handleOneLinkUri(value, mediaSource, isDeferred)
            } else if (ddl.isNotEmpty() && isDeferred) {
                app.handleOneLinkUri(URLDecoder.decode(ddl, "UTF-8"), mediaSource, true)
            }
        }
    }

    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        val uri = appLinkData?.targetUri
        uri?.let {
            val refer = it.getQueryParameter("refer")
            val intent = it.buildUpon()
                    .appendQueryParameter("shield", true.toString())
                    .appendQueryParameter("auto_add_library", true.toString())
                    .appendQueryParameter("ddl_type", "ddl_type_fb")
                    .appendQueryParameter("source_page", if (refer.isNullOrBlank()) "ddl_fb" else refer)
                    .build()
            app.linkHandler.postValue(intent)
            ReaderUtils.initChannel(app.applicationContext, "11000", "")
        }
    }
}
