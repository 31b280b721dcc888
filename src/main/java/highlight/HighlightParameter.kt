// The highlight guide (a tip shown over a dimmed screen beside the view it points at), the app's own code beside its
// shapes in group/deny/highlight/shape: written from its callers, with only the members they call.
package highlight

import android.view.View

/** A tip as the builder-style callers give it: the same as [Component] under other names. */
class HighlightParameter : Component() {
    var highlightView: View?
        get() = anchor
        set(value) {
            anchor = value
        }

    var marginOffset: MarginOffset
        get() = offset
        set(value) {
            offset = value
        }

    fun setConstraints(list: List<Constraint>) {
        constraints.clear()
        constraints.addAll(list)
    }
}

typealias MarginOffset = Offset

/** The constraints under the builder-style names. */
object Constraints {
    val Above = Constraint.Top
    val Below = Constraint.Bottom
    val AlignStart = Constraint.Left
    val AlignEnd = Constraint.Right
}
