/*
 * A text view that reads up to four compound drawables plus a shared width and height from XML
 * attributes. It shows them all at that one fixed size rather than at their intrinsic sizes.
 */
package group.deny.app.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tibok.app.R.styleable as WidgetStyleables

class CustomDrawableTextView(ctx: Context, attrs: AttributeSet?) :
    AppCompatTextView(ctx, attrs, 0) {

    var drawableWidth = 0
    var drawableHeight = 0
    var leftDrawable: Drawable? = null
    var rightDrawable: Drawable? = null
    var topDrawable: Drawable? = null
    var bottomDrawable: Drawable? = null

    init {
        val array = ctx.obtainStyledAttributes(attrs, WidgetStyleables.CustomDrawableTextView)
        for (i in 0 until array.indexCount) {
            // Each styleable index selects the field it fills; attributes absent from the XML keep
            // their defaults, so an unset width or height stays 0.
            when(val index = array.getIndex(i)) {
                0 -> bottomDrawable = array.getDrawable(index)
                1 -> drawableHeight = array.getDimensionPixelSize(index, 0)
                2 -> leftDrawable = array.getDrawable(index)
                3 -> rightDrawable = array.getDrawable(index)
                4 -> topDrawable = array.getDrawable(index)
                5 -> drawableWidth = array.getDimensionPixelSize(index, 0)
            }
        }
        // TypedArray instances are pooled and must be recycled once they have been read.
        array.recycle()

        // setCompoundDrawables draws each drawable within its current bounds, so the bounds must
        // be set first; at the default size of 0 a drawable shows nothing.
        leftDrawable?.setBounds(0, 0, drawableWidth, drawableHeight)
        rightDrawable?.setBounds(0, 0, drawableWidth, drawableHeight)
        topDrawable?.setBounds(0, 0, drawableWidth, drawableHeight)
        bottomDrawable?.setBounds(0, 0, drawableWidth, drawableHeight)

        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable)
    }

    fun setDrawableLeft(leftDrawable: Drawable?) {
        leftDrawable?.setBounds(0, 0, drawableWidth, drawableHeight)
        // Passing null for the other sides removes any top, right or bottom drawable already
        // shown. The parameter shadows the leftDrawable field, which stays unchanged.
        setCompoundDrawables(leftDrawable, null, null, null)
    }
}
