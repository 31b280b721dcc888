// Stand-in for the highlight guide library (group.deny.highlight, highlight), which no registry here
// serves: only the members this app calls, written from its callers.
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
