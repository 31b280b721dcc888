/*
 * Passes WebView events to an ExternalWebFragment: progress updates its progress bar, and titles
 * that are not URLs go to the toolbar and view model. A file chooser request keeps the callback on
 * the fragment and opens a picker with request code 1001.
 */
package app.framework.common.app.web

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Patterns
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class WebChromeHandler(val fragment: ExternalWebFragment) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        if (fragment.isBindingNull()) return
        // 100 is never written, so the bar stays at its last lower value.
        if (newProgress == 100) return
        fragment.binding.webProgress.progress = newProgress
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        if (fragment.activity == null) return
        // URL-like titles are skipped, leaving the previous title in place.
        val isWebUrl = Patterns.WEB_URL.matcher(title).matches() || URLUtil.isValidUrl(title)
        if (!isWebUrl) {
            fragment.binding.toolbar.title = title
            fragment.viewModel.eventLiveData.setValue(title)
        }
    }

    override fun onShowFileChooser(view: WebView?,
                                   filePathCallback: ValueCallback<Array<Uri>>?,
                                   params: FileChooserParams?): Boolean {
        fragment.filePathCallback = filePathCallback
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.putExtra("data", true)
        i.type = "*/*"
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*")
        val intent = Intent.createChooser(i, "")
        fragment.startActivityForResult(intent, 1001)
        return true
    }
}
