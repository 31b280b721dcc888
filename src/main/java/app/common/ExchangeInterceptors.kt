package app.common

import android.view.View
import elritix.io.component.widget.CustomExpandableTextView

/**
 * Posted once an expanded CustomExpandableTextView has laid out its last line (kind 2): the
 * collapse toggle then shows beside it. width is the measured width of the expand toggle.
 */
class ExchangeInterceptors(val width: Int, val kind: Int, val target: Any) : Runnable {
    override fun run() {
        val view = target as CustomExpandableTextView
        view.collapseView.visibility = View.VISIBLE
    }
}
