/*
 * Handles AppsFlyer install and app-open attribution callbacks. On a first launch, it opens any
 * deferred deep link found under "af_ddl". For an install marked non-organic on its first launch,
 * it also records the media source as the first update channel, sets up the ReaderUtils channel,
 * and reports "deep_link_value" with that source appended. App-open attribution only opens
 * "af_ddl", and the failure callbacks do nothing.
 */
package app.framework.common

import android.net.Uri
import app.analytics.ReaderUtils
import com.appsflyer.AppsFlyerConversionListener
import java.net.URLDecoder

class AttributionListener(
    private val app: MiniNovelApp
) : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        data?.let {
            it["af_ddl"]?.also { deepLink ->
                // Later launches hand the same cached data in again; the link opens on the first.
                if ((it["is_first_launch"]?.toString() ?: "") == "true") {
                    val decodedLink = URLDecoder.decode(deepLink as String, "UTF-8")
                    app.handleOneLinkUri(decodedLink, "", false)
                    app.saveFirstUpdateChannel("tiktok")
                }
            }

            val isFirstInstall = it["is_first_launch"]?.toString() ?: ""
            var isAf = false
            var media = ""
            // isAf is true only when is_first_launch is "true" and af_status is "Non-organic". For
            // example, a repeat launch or an organic install leaves media empty and skips the
            // block below.
            if (isFirstInstall == "true") {
                val af_status = it["af_status"]
                if (af_status == "Non-organic") {
                    isAf = true
                }
            }
            val af_status = it["af_status"]
            if (af_status != null && af_status == "Non-organic" && isAf) {
                // If media_source is missing or is not a String, media becomes "af".
                media = (it["media_source"] as? String) ?: "af"
            }
            if (isAf) {
                app.saveFirstUpdateChannel(media)
                ReaderUtils.initChannel(app.applicationContext, "12000", media)
                it["deep_link_value"]?.also { deepLink ->
                    val decodedLink = URLDecoder.decode(deepLink as String, "UTF-8")
                    // The decoded link gains a ddl_media_source query parameter that holds media
                    // before it is reported.
                    val fTestDeepLink = Uri.parse(decodedLink).buildUpon()
                        .appendQueryParameter("ddl_media_source", media)
                        .build()
                    app.reportOneLink(fTestDeepLink, media)
                }
            }
        }
    }

    override fun onConversionDataFail(error: String?) {}

    /**
     * Unlike the conversion callback, this one has no first-launch check and needs no cast, so
     * every app open that carries af_ddl opens the link.
     */
    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        data?.let {
            it["af_ddl"]?.also { deepLink ->
                val decodedLink = URLDecoder.decode(deepLink, "UTF-8")
                app.handleOneLinkUri(decodedLink, "", false)
            }
        }
    }

    override fun onAttributionFailure(error: String?) {}

}
