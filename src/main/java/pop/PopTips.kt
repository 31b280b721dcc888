// A pop tip (a tip shown beside a view of a screen), the app's own code: written from its caller (the bulk unlock
// sheet), with only the members it calls; it is shown by the highlight guide (group.deny.highlight).
package pop

import androidx.fragment.app.Fragment
import group.deny.highlight.HighlightImpl
import highlight.Constraint
import tips.PopInfo

/** Where a pop tip stands against its anchor. */
object PopGravity {
    /** Above the anchor. */
    fun top(): List<Constraint> = listOf(Constraint.Top)
}

object PopTips {
    /** Shows the tip [block] gives beside its anchor in [fragment]'s view, until a tap (or back) closes it. */
    fun show(fragment: Fragment, block: () -> PopInfo) {
        val info = block()
        info.anchor = fragment.requireView().findViewById(info.anchorId)
        val highlight = HighlightImpl(fragment)
        highlight.steps.add(listOf(info))
        highlight.mask.enableHighlight = false
        highlight.mask.interceptBackPressed = true
        highlight.show()
    }
}
