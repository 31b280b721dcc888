package app.framework.common.app.share

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog

/**
 * Image load target that shares the loaded bitmap as a photo.
 */
class ShareImageTarget(private val fragment: ShareDialogFragment) : CustomTarget<Bitmap>() {

    // Load cleared: nothing to release.
    override fun onLoadCleared(drawable: Drawable?) {
    }

    // Load failed: hide the loading dialog.
    override fun onLoadFailed(drawable: Drawable?) {
        // Only the loading dialog closes. Nothing is shared when the load fails.
        fragment.loadingDialog.dismiss()
    }

    // Resource ready: share the bitmap.
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The load was requested with asBitmap(), so the resource is a Bitmap.
        val bitmap = resource
        fragment.loadingDialog.dismiss()
        fragment.dismissAllowingStateLoss()
        val sharePhoto = SharePhoto.Builder().setBitmap(bitmap).build()
        // The content holds exactly one photo.
        val content = SharePhotoContent.Builder().addPhoto(sharePhoto).build()
        val shareDialog = ShareDialog(fragment)
        // Automatic mode
        shareDialog.show(
            content,
            ShareDialog.Mode.AUTOMATIC
        )
    }
}
