/*
 * Spaces carousel items 12 dp apart and 12 dp below the top, giving only the first adapter
 * position an extra 20 dp left inset.
 */
package app.framework.common.ui.reader.end

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.dpToPx

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    super.getItemOffsets(outRect, view, parent, state)
    // A view whose position is not resolved yields -1 here and gets the non-first spacing.
    val position = parent.getChildAdapterPosition(view)
    outRect.top = dpToPx(12)
    if (position == 0) {
      outRect.left = dpToPx(20)
      outRect.right = dpToPx(12)
    } else {
      outRect.right = dpToPx(12)
    }
  }
}
