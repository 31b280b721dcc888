/*
 * Glide target that puts the loaded, error or placeholder drawable into an IconTextView's icon.
 */
package app.framework.common.app.mine

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import elritix.io.component.widget.IconTextView

class IconTextViewTarget(private val iconView: IconTextView) :
    CustomViewTarget<IconTextView, Drawable>(iconView) {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A null error drawable clears the icon.
        iconView.icon = errorDrawable
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        iconView.icon = resource
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        // Replacing the icon here stops the view from holding a drawable that Glide has released.
        iconView.icon = placeholder
    }
}
