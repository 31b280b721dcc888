/*
 * Sets horizontal gaps around list items in one of three styles, giving the first and last items
 * wider outer margins.
 */
package app.framework.common.app.payment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import group.deny.app.util.AppUtils

class SpacingItemDecoration(private val items: List<*>, private val style: Int) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    when (style) {
      1 -> {
        super.getItemOffsets(outRect, view, parent, state)
        // items.size must match the adapter's count, or the last-item margin lands on the wrong
        // view; a view with no adapter position (-1) gets the between-items gap.
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
          outRect.left = AppUtils.dipToPxFloat(20).toInt()
        } else {
          outRect.left = AppUtils.dipToPxFloat(14).toInt()
        }
        // With 3 items, position 2 gets 14dp left and 20dp right; with 1 item, position 0 gets
        // 20dp on both sides.
        if (position == items.size - 1) outRect.right = AppUtils.dipToPxFloat(20).toInt()
      }
      0 -> {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
          outRect.left = AppUtils.dipToPxFloat(24).toInt()
        } else {
          outRect.left = AppUtils.dipToPxFloat(14).toInt()
        }
        if (position == items.size - 1) outRect.right = AppUtils.dipToPxFloat(20).toInt()
      }
      else -> {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Here a single item counts only as first, because the else-if skips the last-item branch:
        // it gets 16dp left and no right margin.
        if (position == 0) {
          outRect.left = AppUtils.dipToPxFloat(16).toInt()
        } else if (position == items.size - 1) {
          outRect.left = AppUtils.dipToPxFloat(11).toInt()
          outRect.right = AppUtils.dipToPxFloat(16).toInt()
        } else {
          outRect.left = AppUtils.dipToPxFloat(11).toInt()
        }
      }
    }
  }
}
