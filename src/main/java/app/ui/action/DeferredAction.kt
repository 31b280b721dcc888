/*
 * Wraps a deferred call as a Runnable: run() casts the stored target by knownType and applies the
 * int argument to it. A knownType that does not match the object's type throws ClassCastException.
 */
package app.ui.action

import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior
import elritix.io.component.widget.CustomExpandableTextView

class DeferredAction(
    val argument: Int,
    knownType: Int,
    obj: Any
) : Runnable {
    val knownType: Int = knownType
    val obj: Any = obj

    override fun run() {
        // knownType selects the target: 0 a listener, 1 a side sheet, otherwise an expandable text view
        when (knownType) {
            0 -> {
                (obj as FragmentClickListener).handle(argument)
            }
            1 -> {
                val sideSheetBehavior = (obj as SideSheetBehavior<View?>)
                val view = sideSheetBehavior.p.get()
                // Nothing happens when get() returns null.
                view?.let { sideSheetBehavior.y(it, argument, false) }
            }
            else -> {
                val customExpandableTextView = obj as CustomExpandableTextView
                CustomExpandableTextView.DEFAULT_SHOW_LINES
                val i = argument
                (customExpandableTextView.tvSecond.measuredWidth + i > customExpandableTextView.parent.measuredWidth)
                    .let {
                        // Shows collapse when tvSecond's width plus the argument is wider than the
                        // parent, and expand otherwise. For example, with tvSecond at 300 px, an
                        // argument of 100 and a 350 px parent, 400 > 350, so collapse is shown.
                        // The other view's visibility is left unchanged.
                        if (it) {
                            customExpandableTextView.collapse.visibility = View.VISIBLE
                        } else {
                            customExpandableTextView.expand.visibility = View.VISIBLE
                        }
                    }
            }
        }
    }

}
