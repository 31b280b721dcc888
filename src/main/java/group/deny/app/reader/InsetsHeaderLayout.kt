/*
 * Adds the window's top system inset to this LinearLayout's own top padding, so header content
 * sits below the status bar. It does this only for the first insets pass; the flag stops later
 * passes (for example after rotation or re-dispatch) from stacking padding again.
 */
package group.deny.app.reader

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.LinearLayout

class InsetsHeaderLayout(context: Context?, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    @JvmField
    var insetsApplied = false

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        if (!insetsApplied) {
            // Set before padding is changed, so any insets pass after this one skips the block and
            // only the super call runs.
            insetsApplied = !insetsApplied

            // Apply the insets paddings to the view.
            val statusBarHeight = insets.systemWindowInsetTop
            setPadding(
                paddingLeft,
                paddingTop + statusBarHeight,
                paddingRight,
                paddingBottom
            )
        }

        return super.onApplyWindowInsets(insets)
    }
}
