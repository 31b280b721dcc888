package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Rows of a vertical list: space above each row, and an inset on both sides (both in pixels). */
class SpaceItemDecoration(private val space: Int, private val sideSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = space
        outRect.left = sideSpace
        outRect.right = sideSpace
    }
}
