package app.framework.common.ui.download.manage

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import group.deny.app.util.AppUtils

/** The grid of books offered under the empty download list: room around each cover. */
class EmptyRecommendDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = AppUtils.dipToPx(8)
        outRect.set(space, space, space, space)
    }
}
