/*
 * Exposes an icon property that places a drawable above the label's text.
 */
package elritix.io.component.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A label with its icon drawn above the text. */
class IconTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    var icon: Drawable? = null
        set(value) {
            field = value
            // Each set also clears any left, right or bottom drawable; null removes the icon.
            setCompoundDrawablesWithIntrinsicBounds(null, value, null, null)
        }
}
