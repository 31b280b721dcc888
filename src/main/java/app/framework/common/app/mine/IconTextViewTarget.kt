package app.framework.common.app.mine

import android.graphics.drawable.Drawable
import elritix.io.component.widget.IconTextView

class IconTextViewTarget(private val iconView: IconTextView) :
    b4.f_2<IconTextView, Drawable>(iconView) {
    /**
     * The error drawable, even null, replaces the icon as is.
     */
    override fun b(errorDrawable: Drawable?) {
        iconView.icon = errorDrawable
    }

    override fun e(resource: Drawable, transition: c4.f_2<in Drawable>?) {
        iconView.icon = resource
    }
}
