package app.framework.common.ui.bookdetail

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.bookdetail.epoxy_models.DetailHeaderItem

/** Once the book's head has scrolled out of view the toolbar names the book; with the head in view it is blank. */
class BookDetailScrollListener(
    private val fragment: BookDetailFragment,
    private val layoutManager: GridLayoutManager
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return
        val adapter = fragment.controller.adapter
        val headShown = (first..layoutManager.findLastVisibleItemPosition()).any { adapter.getModelAtPosition(it) is DetailHeaderItem }
        val title = if (headShown) null else fragment.bookInfo?.name
        val toolbar = fragment.binding.toolbar
        if (toolbar.title?.toString() != title) toolbar.title = title
    }
}
