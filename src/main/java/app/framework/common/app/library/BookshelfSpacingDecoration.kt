/*
 * Gives a bottom gap of 20 dp, converted to pixels, to each item of a RecyclerView whose layout
 * manager is a LinearLayoutManager. GridLayoutManager extends LinearLayoutManager, so grids get
 * the gap too. Items under any other layout manager get no offset.
 */
package app.framework.common.app.library

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import group.deny.app.util.AppUtils

/**
 * 在线性列表中为每一项添加底部间距
 */
class BookshelfSpacingDecoration : RecyclerView.ItemDecoration() {
    /**
     * 跳过一列中的第一个元素
     */
    var skipFirstItem = false

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        // The base implementation sets all four offsets to zero, so bottom is the only side that
        // can become non-zero.
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // With skipFirstItem set, the item at adapter position 0 keeps the zero offsets from
            // super.
            if (parent.getChildAdapterPosition(view) == 0 && skipFirstItem) {
                return
            }
            // toInt truncates the float pixel value instead of rounding it.
            outRect.bottom = AppUtils.dipToPxFloat(20f).toInt()
        }
    }
}
