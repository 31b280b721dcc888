// Stand-in for the Facebook share SDK (com.facebook.share), which this build does not include:
// only the members this app calls, written from its callers.
package com.facebook.share.widget

import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhotoContent

/**
 * Shares to Facebook. Without the Facebook app or its web dialog here, the content goes to the
 * system share sheet: a link as text, a picture as an image stored in the media store.
 */
class ShareDialog(private val fragment: Fragment) {
    enum class Mode { AUTOMATIC, NATIVE, WEB, FEED }

    fun show(content: ShareContent, mode: Mode = Mode.AUTOMATIC) {
        val context = fragment.requireContext()
        val intent = Intent(Intent.ACTION_SEND)
        when (content) {
            is ShareLinkContent -> {
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, listOfNotNull(content.quote, content.contentUrl?.toString()).joinToString("\n"))
            }
            is SharePhotoContent -> {
                intent.type = "image/*"
                content.photos.firstOrNull()?.bitmap?.let { bitmap ->
                    val path = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "share", null)
                    path?.let { intent.putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(it)) }
                }
            }
        }
        fragment.startActivity(Intent.createChooser(intent, null))
    }
}
