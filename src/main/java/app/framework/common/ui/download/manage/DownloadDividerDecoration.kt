/*
 * Reserves and paints a 1dp line under each book row except the last. The list size is read from
 * the fragment's adapter on every call, not from the recycler's state.
 */
package app.framework.common.ui.download.manage

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import group.deny.app.util.AppUtils

/** A thin line under each downloaded book but the last, indented past the covers. */
class DownloadDividerDecoration(private val fragment: ChapterDownloadManageFragment) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = Color.parseColor("#FFEEEEEE") }
    private val height = AppUtils.dipToPx(1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 5 books, positions 0 to 3 get the bottom gap and position 4 gets none.
        if (parent.getChildAdapterPosition(view) < fragment.getAdapter().data.size - 1) outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The line runs from 16dp past the left padding to the right padding.
        val left = parent.paddingLeft + AppUtils.dipToPx(16)
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= fragment.getAdapter().data.size - 1) continue
            // Drawn inside the gap getItemOffsets left below the child, so it starts at the
            // child's bottom edge.
            val top = child.bottom.toFloat()
            c.drawRect(left.toFloat(), top, right.toFloat(), top + height, paint)
        }
    }
}
