/*
 * Handles clicks for both the expand and the collapse control of a CustomExpandableTextView,
 * chosen by kind; a listener set on the text view replaces the default action.
 */
package app.ui.widget

import android.view.View

import elritix.io.component.widget.CustomExpandableTextView

class ExpandClickListener(
    val textView: CustomExpandableTextView,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> textView.apply {
                val listener = expandClickListener
                if (listener != null) {
                    listener.onClick(v)
                } else {
                    setExpand(!isExpand)
                }
            }
            else -> textView.apply {
                val listener = collapseClickListener
                if (listener != null) {
                    listener.onClick(v)
                } else {
                    setExpand(false)
                }
            }
        }
    }
}
