package app.ui.widget

import android.text.Layout
import android.view.View
import android.widget.TextView

import group.deny.app.util.LinkClickableSpan

class TextViewHelper(view: TextView) {
    val view: View = view
    var animator: TouchableSpan? = null
    var layout: Layout? = null

    fun stopAnimation() {
        if (animator != null) {
            // Throws if animator holds a TouchableSpan that is not a LinkClickableSpan. An
            // unhighlighted span is kept.
            if ((animator as LinkClickableSpan).isHighlighted) {
                (animator as LinkClickableSpan).isHighlighted = false
                animator = null
                // Redraws so the removed highlight disappears.
                view.invalidate()
            }
        }
    }

    var offsetX = 0f
    var offsetY = 0f
}
