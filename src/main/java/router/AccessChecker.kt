package router

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.framework.common.app.web.ExternalWebActivity
import com.tibok.app.R
import group.deny.english.injection.RepositoryProvider

/**
 * Opens a link from a banner, popup or menu. App links (the internal schema or host) become a
 * navigation intent for the activity that handles their path; other web links open in the web
 * page. Returns false when nothing was opened: an empty or unknown link, or a path that needs a
 * signed-in user while nobody is signed in (the caller then asks for login).
 */
class AccessChecker {

    fun navigate(context: Context, url: String?, source: String = ""): Boolean {
        if (url.isNullOrBlank()) return false
        val uri = Uri.parse(url.trim())
        val internal = (RouterConfig.internalSchema.isNotEmpty() && uri.scheme == RouterConfig.internalSchema) ||
            (RouterConfig.internalHost.isNotEmpty() && url.startsWith(RouterConfig.internalHost)) ||
            (RouterConfig.externalHost.isNotEmpty() && url.startsWith(RouterConfig.externalHost))
        if (!internal) {
            if (uri.scheme != "http" && uri.scheme != "https") return false
            context.startActivity(
                Intent(context, ExternalWebActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("source_page", source)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            return true
        }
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
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
