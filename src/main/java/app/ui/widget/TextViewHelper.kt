/*
 * Makes LinkClickableSpan links inside a TextView respond to touch. A link is highlighted while
 * pressed and clicked when the press is released on it. onTouchEvent converts the touch into
 * text-layout coordinates and stores them in offsetX and offsetY, and spanAt then reads them. That
 * means the offsets and layout must be refreshed before every lookup. The animator field holds the
 * pressed span from ACTION_DOWN until the press ends.
 */
package app.ui.widget

import android.text.Layout
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import group.deny.app.util.LinkClickableSpan

class TextViewHelper(view: TextView) {
    val view: View = view
    /**
     * This is the span pressed on ACTION_DOWN, or null when no link is held.
     */
    var animator: LinkClickableSpan? = null
    var layout: Layout? = null

    fun stopAnimation() {
        if (animator != null) {
            // An unhighlighted span is kept.
            if ((animator as LinkClickableSpan).highlighted) {
                (animator as LinkClickableSpan).highlighted = false
                animator = null
                view.invalidate()
            }
        }
    }

    var offsetX = 0f
    var offsetY = 0f

    /**
     * Highlights the link under a press and clicks it when the press is released on it; a touch
     * elsewhere is not consumed.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        val textView = view as TextView
        layout = textView.layout
        // Removing the padding and adding the scroll turns view coordinates into coordinates
        // within the text layout.
        offsetX = event.x - textView.totalPaddingLeft + textView.scrollX
        offsetY = event.y - textView.totalPaddingTop + textView.scrollY
        val span = spanAt(textView)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                animator = span
                span?.highlighted = true
                view.invalidate()
            }
            // Moving onto different text, or off the link, ends the press, so a later release does
            // not click.
            MotionEvent.ACTION_MOVE -> if (span != animator) stopAnimation()
            MotionEvent.ACTION_UP -> {
                val pressed = animator
                stopAnimation()
                // A click fires only when the release lands on the same span that was pressed.
                if (pressed != null && pressed == span) {
                    pressed.onClick(view)
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> stopAnimation()
        }
        // Returning true while a span is held makes the view keep receiving the rest of the
        // gesture.
        return animator != null
    }

    private fun spanAt(textView: TextView): LinkClickableSpan? {
        val layout = layout ?: return null
        val text = textView.text as? Spanned ?: return null
        val line = layout.getLineForVertical(offsetY.toInt())
        // The line is chosen from the vertical position alone, so touches to the left or right of
        // that line's text are rejected here.
        if (offsetX < layout.getLineLeft(line) || offsetX > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, offsetX)
        // A zero-length range returns the spans covering that character, and the first one wins
        // when several overlap.
        return text.getSpans(offset, offset, LinkClickableSpan::class.java).firstOrNull()
    }
}
