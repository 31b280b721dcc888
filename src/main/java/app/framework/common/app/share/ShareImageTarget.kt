package app.framework.common.app.share

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import b4.c_2
import c4.f_2
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import h5.e_2
import i5.d_2
import x4.p_2

/**
 * Image load target that shares the loaded bitmap as a photo.
 */
class ShareImageTarget(private val fragment: ShareDialogFragment) : c_2(0) {

    // Load cleared: nothing to release.
    override fun h(drawable: Drawable?) {
    }

    // Load failed: hide the loading dialog.
    override fun b(drawable: Drawable?) {
        // Only the loading dialog closes. Nothing is shared when the load fails.
        fragment.loadingDialog.dismiss()
    }

    // Resource ready: share the bitmap.
    override fun e(resource: Any, transition: f_2?) {
        // The load was requested with asBitmap(), so the resource is a Bitmap.
        val bitmap = resource as Bitmap
        fragment.loadingDialog.dismiss()
        fragment.r(false, false)
        val photoBuilder = e_2()
        photoBuilder.c = bitmap
        val sharePhoto = SharePhoto(photoBuilder)
        val contentBuilder = h5.f_2()
        val copyBuilder = e_2()
        copyBuilder.a(sharePhoto)
        // The content holds exactly one photo, copied from sharePhoto.
        contentBuilder.g.add(SharePhoto(copyBuilder))
        val content = SharePhotoContent(contentBuilder)
        val shareDialog = d_2(fragment)
        // Automatic mode
        shareDialog.e = true
        shareDialog.c(
            content,
            p_2.d
        )
    }
}
