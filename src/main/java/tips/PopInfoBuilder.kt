// A pop tip (a tip shown beside a view of a screen), the app's own code: written from its caller (the bulk unlock
// sheet), with only the members it calls, over the highlight guide's tip (highlight.Component).
package tips

import androidx.annotation.IdRes
import highlight.Component
import highlight.Constraint
import highlight.MarginOffset

/** A pop tip: the tip of [Component], pointing at the view of [anchorId] in the screen that shows it. */
class PopInfo : Component() {
    @IdRes
    var anchorId: Int = 0
}

/** Builds a [PopInfo]: its place against the anchor and its offset. */
class PopInfoBuilder {
    val popInfo = PopInfo()

    fun gravity(constraints: List<Constraint>) {
        popInfo.constraints.clear()
        popInfo.constraints.addAll(constraints)
    }

    fun offset(offset: MarginOffset) {
        popInfo.offset = offset
    }
}
