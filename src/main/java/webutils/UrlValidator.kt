package webutils

import android.net.Uri
import router.RouterConfig

/** Which links a web page may hand to the app (JsBridge.isUriValid). */
object UrlValidator {
    /** A web link with a host, or one of the app's own links (its scheme or its site's hosts). */
    @JvmStatic
    fun isValidUri(uri: String): Boolean {
        val parsed = Uri.parse(uri.trim())
        val scheme = parsed.scheme ?: return false
        return ((scheme == "http" || scheme == "https") && !parsed.host.isNullOrEmpty()) ||
            (RouterConfig.internalSchema.isNotEmpty() && scheme == RouterConfig.internalSchema)
    }
}
