/*
 * Makes a 36dp gap above the row at adapter position 0 and paints the book count there as a plural
 * string. Because the header is tied to that row, it scrolls with it and is not drawn once the row
 * leaves the screen.
 */
package app.framework.common.ui.download.manage

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tibok.app.R
import group.deny.app.util.AppUtils

/** Above the first downloaded book: how many books the list holds. */
class DownloadHeaderDecoration(private val fragment: ChapterDownloadManageFragment) : RecyclerView.ItemDecoration() {
    private val height = AppUtils.dipToPx(36)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF999999")
        textSize = AppUtils.dipToPxFloat(13f)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Only the first row's view is drawn over; while it is scrolled away, no header is
            // drawn.
            if (parent.getChildAdapterPosition(child) != 0) continue
            val count = fragment.getAdapter().data.size
            val text = fragment.resources.getQuantityString(R.plurals.download_list_header, count, count)
            // The baseline sits a third of the gap above the child's top, which is 12dp for a 36dp
            // gap.
            c.drawText(text, parent.paddingLeft + AppUtils.dipToPxFloat(16f), child.top - height / 3f, paint)
        }
    }
}
