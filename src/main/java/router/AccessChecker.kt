package router

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.framework.common.app.web.ExternalWebActivity
import com.tibok.app.R
import group.deny.english.injection.RepositoryProvider

/**
 * Opens a link from a banner, popup or menu. App links (the internal schema or host, or a bare
 * path such as /genre/5) become a
 * navigation intent for the activity that handles their path; other web links, and pages of the
 * app's site that no screen handles, open in the web page. Returns false when nothing was opened:
 * an empty or unknown link, or a path that needs a signed-in user while nobody is signed in (the
 * caller then asks for login).
 */
class AccessChecker {

    fun navigate(context: Context, url: String?, source: String = ""): Boolean {
        if (url.isNullOrBlank()) return false
        val uri = Uri.parse(url.trim())
        val web = uri.scheme == "http" || uri.scheme == "https"
        val internal = (RouterConfig.internalSchema.isNotEmpty() && uri.scheme == RouterConfig.internalSchema) ||
            (RouterConfig.internalHost.isNotEmpty() && url.startsWith(RouterConfig.internalHost)) ||
            (RouterConfig.externalHost.isNotEmpty() && url.startsWith(RouterConfig.externalHost)) ||
            (uri.scheme == null && url.startsWith("/"))
        if (internal) {
            // readerapp://novel/read/1 carries its first segment as host; web links carry it in the path.
            val path = if (uri.scheme == RouterConfig.internalSchema) "/" + (uri.host ?: "") + (uri.path ?: "") else uri.path ?: ""
            if (RouterConfig.needsLogin(path) && RepositoryProvider.getStoreCount() <= 0) return false
            val target = Uri.Builder()
                .scheme(context.getString(R.string.navigation_uri_scheme))
                .authority(context.getString(R.string.navigation_uri_host))
                .path(path)
                .encodedQuery(uri.encodedQuery)
                .build()
            val intent = Intent("elritix.intent.action.NAVIGATION", target)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setPackage(context.packageName)
                .putExtra("source_page", source)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A page of the app's site that is no screen of the app opens as a web page.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                return true
            }
        }
        if (!web) return false
        context.startActivity(
            Intent(context, ExternalWebActivity::class.java)
                .putExtra("url", url)
                .putExtra("source_page", source)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return true
    }
}
