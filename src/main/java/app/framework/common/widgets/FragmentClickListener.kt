package app.framework.common.widgets

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * The smooth scroller of CenterLayoutManager. With centerLayout it brings the target to the
 * middle of the list; without it, the target just comes into view.
 */
class FragmentClickListener(context: Context, private val centerLayout: Boolean) :
    LinearSmoothScroller(context) {

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        if (centerLayout) (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        else super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)
}
