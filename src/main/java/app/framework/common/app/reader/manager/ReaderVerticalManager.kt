/*
 * A vertical LinearLayoutManager whose scrolling stays off until verticalScrollEnabled is set to
 * true.
 */
package app.framework.common.app.reader.manager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ReaderVerticalManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {


    var onScrollDown: (() -> Unit)? = null
    /**
     * Read by canScrollVertically on every check, so changing it needs no relayout.
     */
    var verticalScrollEnabled = false

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
    }

    /**
     * Any positive dy, a scroll toward later items, calls onScrollDown before the base class
     * scrolls, even when that scroll then moves nothing at the end of the list.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (dy > 0){
            onScrollDown?.invoke()
        }
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun canScrollVertically(): Boolean = verticalScrollEnabled
}
