/*
 * Builds an Epoxy list of tag-search books with at most one footer row. totalBooks holds every
 * book shown so far. setBooks replaces it, addBooks appends to it, and each change calls setData,
 * which reruns buildModels over the whole list. The three flags choose the footer. If more than
 * one is set, ended comes before failed, and failed comes before load-more.
 */
package app.framework.common.app.home.tag

import app.framework.common.app.home.epoxy_models.LoadMoreEndedItemModel_
import app.framework.common.app.home.epoxy_models.LoadMoreFailedItemModel_
import app.framework.common.app.home.epoxy_models.LoadMoreViewItemModel_
import com.airbnb.epoxy.TypedEpoxyController
import app.model2.SearchBook

/** A tap on a tag list book: its id (the other values are not sent). */
typealias TagBookClickHandler = (bookId: String, bookName: String?, bookImage: String?, wordCountText: String?) -> Unit

class TagListController : TypedEpoxyController<List<SearchBook>>() {
    private val totalBooks: MutableList<SearchBook> = mutableListOf()

    private var showLoadMore = false
    private var showLoadMoreFailed = false
    private var showLoadMoreEnded = false
    private var bookItemClickedListener: TagBookClickHandler? = null
    private var mFlItemClick: ((String, String) -> Unit)? = null

    /**
     * The model ids come from the book ids, so Epoxy can match rows between rebuilds. A book click
     * passes on only the book id as a string, with null for the other three values.
     */
    override fun buildModels(data: List<SearchBook>) {
        data.forEachIndexed { _, book ->
            val model = TagListItemModel_()
            model.id("bookMoreListItem ${book.id}")
            model.book(book)
            model.listener {
                bookItemClickedListener?.invoke(it.id.toString(), null, null, null)
            }
            model.flItemClick { sectionId, tag ->
                mFlItemClick?.invoke(sectionId, tag)
            }
            add(model)
        }
        when {
            showLoadMoreEnded -> {
                val endedModel = LoadMoreEndedItemModel_()
                endedModel.id("loadMoreEndedItem")
                add(endedModel)
            }
            showLoadMoreFailed -> {
                val failedModel = LoadMoreFailedItemModel_()
                failedModel.id("loadMoreFailedItem")
                add(failedModel)
            }
            showLoadMore -> {
                val loadMoreModel = LoadMoreViewItemModel_()
                loadMoreModel.id("loadMoreViewItem")
                add(loadMoreModel)
            }
        }
    }

    fun hasBooks(): Boolean = totalBooks.isNotEmpty()

    /**
     * The footer flags are left as they are, so a footer that was showing stays after the list is
     * replaced.
     */
    fun setBooks(books: List<SearchBook>) {
        totalBooks.clear()
        totalBooks.addAll(books)
        setData(totalBooks)
    }

    fun addBooks(books: List<SearchBook>) {
        totalBooks.addAll(books)
        // The flags are cleared before the rebuild, so the new page appears without any footer.
        resetLoadMoreState()
        setData(totalBooks)
    }

    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    fun getShowLoadMore(): Boolean {
        return showLoadMore
    }

    fun setOnBookItemClickedListener(listener: TagBookClickHandler?) {
        bookItemClickedListener = listener
    }

    /**
     * This only stores the flag and does not rebuild, unlike showLoadMore(). The change shows up
     * at the next setData.
     */
    fun setShowLoadMore(showLoadMore: Boolean) {
        this.showLoadMore = showLoadMore
    }

    fun showLoadMore() {
        showLoadMore = true
        setData(totalBooks)
    }

    /**
     * No other flag is cleared here. Ended still shows because buildModels checks it first.
     */
    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        setData(totalBooks)
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(totalBooks)
    }

    fun getMFlItemClick(): ((String, String) -> Unit)? {
        return mFlItemClick
    }

    fun setMFlItemClick(mFlItemClick: ((String, String) -> Unit)?) {
        this.mFlItemClick = mFlItemClick
    }

    companion object {
        const val TAG = "TagListController"
    }
}
