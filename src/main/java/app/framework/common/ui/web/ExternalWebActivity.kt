/*
 * Opens in-app web pages. The companion builds an implicit intent with a custom navigation action
 * and a URI whose "url" query parameter carries the target page. onCreate reads that target back
 * and derives title bar visibility and a source book id from the target's own query. It then hosts
 * an ExternalWebFragment under a fixed tag, and onActivityResult looks up the fragment by that
 * same tag, so the two tags must stay equal.
 */
package app.framework.common.ui.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.framework.common.BaseActivity
import config.AppLink

class ExternalWebActivity : BaseActivity() {

    companion object ExternalWebNavigator {
        fun open(context: Context, url: String) {
            val intent = Intent("elritix.intent.action.NAVIGATION").apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.Builder()
                    .authority(AppLink.AUTHORITY)
                    .scheme("tibok")
                    .path("act")
                    .appendQueryParameter("url", url)
                    .build()
                // Limits intent resolution to components of this app's own package.
                setPackage(context.packageName)
            }
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are forwarded by hand to the hosted web fragment; nothing happens if it is
        // missing or of another type.
        supportFragmentManager.findFragmentByTag("ExternalWebFragment")?.let { fragment ->
            if (fragment is ExternalWebFragment) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val data = intent.data
        // The data URI wins; the "url" extra is read only when there is no data URI, and either
        // one missing yields an empty string.
        val url = if (data == null) {
            intent.getStringExtra("url") ?: ""
        } else {
            data.getQueryParameter("url") ?: ""
        }
        // Only the exact value "hide" hides the app title bar, so "?titlebar=hide" passes false
        // and an absent parameter passes true.
        val hideAppTitleBar = Uri.parse(url).getQueryParameter("titlebar")
        val bookId = Uri.parse(url).getQueryParameter("source_book_id") ?: "0"
        supportFragmentManager.beginTransaction()
            .replace(
                android.R.id.content, ExternalWebFragment.newInstance(
                    url, hideAppTitleBar != "hide", bookId = bookId
                ), "ExternalWebFragment"
            )
            .commit()
    }
}
