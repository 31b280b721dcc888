/*
 * Horizontal LinearLayoutManager whose smoothScrollToPosition builds a FragmentClickListener from
 * the RecyclerView's context and centerLayoutEnabled (always false here), aims it at the requested
 * position and starts it as the smooth scroller.
 */
package app.framework.common.widgets

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager(context: Context) :
    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    private val centerLayoutEnabled: Boolean = false

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val smoothScroller = FragmentClickListener(recyclerView.context, centerLayoutEnabled)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
