// The highlight guide (a tip shown over a dimmed screen beside the view it points at), the app's own code beside its
// shapes in group/deny/highlight/shape: written from its callers, with only the members they call.
package group.deny.highlight

import androidx.fragment.app.Fragment
import highlight.HighlightParameter

/** The guide's builder: tips are added, then shown over the fragment's screen until a tap. */
class Highlight(fragment: Fragment) {
    private val impl = HighlightImpl(fragment)

    fun enableHighlight(enable: Boolean): Highlight = apply { impl.mask.enableHighlight = enable }

    fun interceptBackPressed(intercept: Boolean): Highlight = apply { impl.mask.interceptBackPressed = intercept }

    /** Adds a step of one tip. */
    fun highlight(block: () -> HighlightParameter): Highlight = apply {
        if (!impl.isShowing) impl.steps.add(listOf(block()))
    }

    fun setOnDismissCallback(callback: () -> Unit): Highlight = apply { impl.onDismiss = callback }

    fun show() = impl.show()

    fun dismiss() = impl.dismiss()
}
