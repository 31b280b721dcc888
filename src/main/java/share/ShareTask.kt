package share

import androidx.core.os.bundleOf
import app.framework.common.app.share.ShareDialogFragment
import app.web.bridge.JsBridge

/**
 * A web page's share request (JsBridge.startShare): opens the app's share sheet over the web
 * screen with the page's title, text, image and link.
 */
class ShareTask(
    private val bridge: JsBridge,
    private val title: String,
    private val content: String?,
    private val imgUrl: String?,
    private val webUrl: String?
) : Runnable {
    override fun run() {
        val fragment = bridge.fragment?.fragment ?: return
        ShareDialogFragment().apply {
            arguments = bundleOf("title" to title, "des" to content, "img_url" to imgUrl, "link" to (webUrl ?: ""))
        }.show(fragment.childFragmentManager, "ShareDialogFragment")
    }
}
