// Stand-in for the highlight guide library (group.deny.highlight, highlight), which no registry here
// serves: only the members this app calls, written from its callers.
package highlight

import android.view.View
import androidx.annotation.LayoutRes

/** One tip of a guide: the view it points at and the tip shown beside it. */
open class Component {
    /** The view the tip points at. */
    var anchor: View? = null

    /** The tip, inflated from this layout when no [tipsView] is given. */
    @LayoutRes
    var layoutId: Int = 0
    var tipsView: View? = null

    /** Where the tip stands against the anchor (below, right-aligned...). */
    val constraints: MutableList<Constraint> = mutableListOf()

    /** Extra room between the tip and the anchor, in pixels. */
    var offset: Offset = Offset()
}

/** Where a tip stands against its anchor. */
enum class Constraint {
    /** Above the anchor. */
    Top,
    /** Below the anchor. */
    Bottom,
    /** Left edges aligned. */
    Left,
    /** Right edges aligned. */
    Right;

    operator fun plus(other: Constraint): List<Constraint> = listOf(this, other)
}

/** Margins of a tip from its place, in pixels. */
data class Offset(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0)
