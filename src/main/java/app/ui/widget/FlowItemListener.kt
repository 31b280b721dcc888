package app.ui.widget

import android.view.View
import elritix.io.component.widget.FlowLayout

/** Told which child of a FlowLayout was clicked. */
fun interface FlowItemListener {
    fun onFlowItemClick(parent: FlowLayout, view: View, position: Int)
}
