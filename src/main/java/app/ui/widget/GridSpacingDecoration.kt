/*
 * Adds outer margins and inner gaps around RecyclerView items, using dp values from a
 * CarouselConfigBuilder that are converted to pixels on every call. Grids split the space across
 * their spans so that every cell gets the same total offset on that axis. Along the scrolling
 * axis, the first row or column gets the edge spacing and the others get the inner spacing. Linear
 * lists split the inner gap in half between neighbours. For any other layout manager, the offsets
 * keep whatever the superclass set.
 */
package app.ui.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import group.deny.app.util.AppUtils

class GridSpacingDecoration(builder: CarouselConfigBuilder) : RecyclerView.ItemDecoration() {
    val leftSpacing = builder.leftSpacing
    val rightSpacing = builder.rightSpacing
    val topSpacing = builder.topSpacing
    val bottomSpacing = builder.bottomSpacing
    val innerHorizontalSpacing: Int = builder.innerHorizontalSpacing
    val innerVerticalSpacing: Int = builder.innerVerticalSpacing
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager
        // Without an adapter the count is 0, so no item matches the last-item checks.
        val itemCount = parent.adapter?.itemCount ?: 0
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val itemPosition = parent.getChildAdapterPosition(view)
            if (layoutManager.orientation == RecyclerView.VERTICAL) {
                // In a vertical grid the spans are columns.
                val column = itemPosition % spanCount
                // Each side is truncated to whole pixels before the two are added, unlike the
                // horizontal branch. Outer cells receive this full sum, not just leftSpacing or
                // rightSpacing.
                val totalSpacing: Float =
                    AppUtils.dipToPxFloat(leftSpacing.toFloat()).toInt().toFloat() +
                        AppUtils.dipToPxFloat(rightSpacing.toFloat()).toInt()
                val gapSpace: Float = AppUtils.dipToPxFloat(innerHorizontalSpacing.toFloat())
                val spanSpacing: Float = (spanCount - 1) * gapSpace + 2 * totalSpacing
                // Worked example with 3 spans, a gap of 10 px and an edge sum of 16 px:
                // spanSpacing is 52 and each cell's share is about 17.33. The left/right offsets
                // come out as 16/1, 8/8 and 1/16, so neighbouring cells are about 10 px apart.
                outRect.left = ((gapSpace - spanSpacing / spanCount) * column + totalSpacing).toInt()
                outRect.right =
                    ((column + 1) * spanSpacing / spanCount - column * gapSpace - totalSpacing).toInt()
                // 添加顶部间距
                if (itemPosition < spanCount) {
                    // The first spanCount positions form the first row.
                    outRect.top = AppUtils.dipToPxFloat(topSpacing.toFloat()).toInt()
                } else {
                    outRect.top = AppUtils.dipToPxFloat(innerVerticalSpacing.toFloat()).toInt()
                }
                // 添加底部间距
                if (itemPosition >= spanCount * ((itemCount - 1) / spanCount)) {
                    // spanCount * ((itemCount - 1) / spanCount) is the first position of the last
                    // row. For example, with 7 items and 3 spans it is 6, so only item 6 gets the
                    // bottom spacing. Other rows keep the bottom value the superclass set, so the
                    // space between rows comes only from each row's top.
                    outRect.bottom = AppUtils.dipToPxFloat(bottomSpacing.toFloat()).toInt()
                }
            } else {
                // In a horizontal grid the spans are rows, and the same cross-axis split is
                // applied from top to bottom.
                val row = itemPosition % spanCount
                val totalSpacing: Float =
                    AppUtils.dipToPxFloat(topSpacing.toFloat()) + AppUtils.dipToPxFloat(bottomSpacing.toFloat())
                val gapSpace: Float = AppUtils.dipToPxFloat(innerVerticalSpacing.toFloat())
                val spanSpacing: Float = (spanCount - 1) * gapSpace + 2 * totalSpacing
                // Each item's top plus bottom equals spanSpacing / spanCount; as in the vertical
                // case, totalSpacing enters spanSpacing twice.
                outRect.top = ((gapSpace - spanSpacing / spanCount) * row + totalSpacing).toInt()
                outRect.bottom =
                    ((row + 1) * spanSpacing / spanCount - row * gapSpace - totalSpacing).toInt()
                // 添加左侧间距
                if (itemPosition < spanCount) {
                    // The first spanCount positions form the first column.
                    outRect.left = AppUtils.dipToPxFloat(leftSpacing.toFloat()).toInt()
                } else {
                    outRect.left = AppUtils.dipToPxFloat(innerHorizontalSpacing.toFloat()).toInt()
                }
                // 添加右侧间距
                if (itemPosition >= spanCount * ((itemCount - 1) / spanCount)) {
                    // The same last-column threshold as the vertical case is used here for the
                    // right edge.
                    outRect.right = AppUtils.dipToPxFloat(rightSpacing.toFloat()).toInt()
                }
            }
        } else if (layoutManager is LinearLayoutManager) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // 根据列表的方向（水平或垂直）来调整间距
            when (layoutManager.orientation) {
                RecyclerView.HORIZONTAL -> {
                    // 添加左侧间距

                    outRect.left =
                        if (itemPosition == 0) {
                            AppUtils.dipToPxFloat(leftSpacing.toFloat()).toInt()
                        } else {
                            // Each neighbour takes half of the inner gap after truncation to
                            // pixels, so an odd pixel count loses one pixel between items.
                            AppUtils.dipToPxFloat(innerHorizontalSpacing.toFloat()).toInt() / 2
                        }

                    // 添加右侧间距

                    outRect.right =
                        if (itemPosition == itemCount - 1) {
                            // The last item is the one at itemCount - 1; with no adapter this
                            // never matches.
                            AppUtils.dipToPxFloat(rightSpacing.toFloat()).toInt()
                        } else {
                            AppUtils.dipToPxFloat(innerHorizontalSpacing.toFloat()).toInt() / 2
                        }
                    // 添加顶部间距
                    outRect.top = AppUtils.dipToPxFloat(topSpacing.toFloat()).toInt()
                    // 添加底部间距
                    outRect.bottom = AppUtils.dipToPxFloat(bottomSpacing.toFloat()).toInt()
                }
                // A vertical list mirrors the horizontal case, with the edges and half gaps
                // applied to top and bottom instead.
                RecyclerView.VERTICAL -> {
                    // 添加左侧间距
                    outRect.left = AppUtils.dipToPxFloat(leftSpacing.toFloat()).toInt()
                    // 添加右侧间距
                    outRect.right = AppUtils.dipToPxFloat(rightSpacing.toFloat()).toInt()
                    // 添加顶部间距

                    outRect.top = if (itemPosition == 0) {
                        AppUtils.dipToPxFloat(topSpacing.toFloat()).toInt()
                    } else {
                        AppUtils.dipToPxFloat(innerVerticalSpacing.toFloat()).toInt() / 2
                    }
                    // 添加底部间距
                    outRect.bottom =
                        if (itemPosition == itemCount - 1) {
                            AppUtils.dipToPxFloat(bottomSpacing.toFloat()).toInt()
                        } else {
                            AppUtils.dipToPxFloat(innerVerticalSpacing.toFloat()).toInt() / 2
                        }
                }
            }
        }
    }
}
