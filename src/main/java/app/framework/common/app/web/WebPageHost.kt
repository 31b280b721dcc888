package app.framework.common.app.web

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.web.bridge.ResourceInterceptClient
import router.AccessChecker

/**
 * The web screen's page client: the progress bar follows a page load, a failed page shows the
 * error state (its retry reloads), and links that are no web pages open in the app or outside it.
 */
class WebPageHost(val fragment: ExternalWebFragment) : ResourceInterceptClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fragment.pageHost = url?.let { Uri.parse(it).host }
        if (fragment.isBindingNull()) return
        fragment.binding.webProgress.visibility = View.VISIBLE
        fragment.statusController.showContent()
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        if (fragment.isBindingNull()) return
        fragment.binding.webProgress.visibility = View.GONE
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame && !fragment.isBindingNull()) fragment.statusController.showError()
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.scheme == "http" || uri.scheme == "https") return false
        // The app's own links open their screens; other schemes (market:, mailto:...) go to the system.
        if (!AccessChecker().navigate(view.context, uri.toString(), "h5")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
            if (intent.resolveActivity(view.context.packageManager) != null) view.context.startActivity(intent)
        }
        return true
    }
}
