// The highlight guide (a tip shown over a dimmed screen beside the view it points at), the app's own code beside its
// shapes in group/deny/highlight/shape: written from its callers, with only the members they call.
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
