/*
 * Builds an Epoxy list of books followed by at most one load-more footer. Books are kept in
 * totalBooks: addBooks appends a page and clears the footer flags, while setBooks replaces the
 * list and leaves the flags as they were. Each of showLoadMore, showLoadMoreEnded and
 * showLoadMoreFailed sets its flag and rebuilds the models from the same list.
 */
package app.framework.common.ui.home.discount

import app.framework.common.ui.home.SensorData
import app.framework.common.ui.home.epoxy_models.LoadMoreEndedItemModel_
import app.framework.common.ui.home.epoxy_models.LoadMoreFailedItemModel_
import app.framework.common.ui.home.epoxy_models.LoadMoreItemModel_
import app.framework.common.ui.home.more.BookMoreListItemModel_
import bc.Book
import com.airbnb.epoxy.TypedEpoxyController

class DiscountController : TypedEpoxyController<List<Book>>() {

    /**
     * Receives the clicked book's id as a string; the other three arguments are passed as null
     * here.
     */
    private var bookItemClickedListener: ((
        String?, String?, String?, Int?
    ) -> Unit)? = null

    private val totalBooks = mutableListOf<Book>()
    var showLoadMore = false
    private var showLoadMoreFailed = false
    private var showLoadMoreEnded = false

    fun addBooks(books: List<Book>) {
        totalBooks.addAll(books)
        resetLoadMoreState()
        setData(totalBooks)
    }

    fun setBooks(books: List<Book>) {
        totalBooks.clear()
        totalBooks.addAll(books)
        setData(totalBooks)
    }

    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreFailed = false
        showLoadMoreEnded = false
    }

    fun hasBooks() = totalBooks.isNotEmpty()

    fun showLoadMore() {
        showLoadMore = true
        setData(totalBooks)
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        setData(totalBooks)
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(totalBooks)
    }

    fun setOnBookItemClickedListener(bookItemClickedListener: ((
        String?, String?, String?, Int?
    ) -> Unit)?) {
        this.bookItemClickedListener = bookItemClickedListener
    }

    override fun buildModels(data: List<Book>) {
        data.forEachIndexed { index, item ->
            add(BookMoreListItemModel_().apply {
                id("bookMoreListItem ${item.id}")
                book(item)
                // The list index is passed for both positional fields of SensorData.
                sensorData(SensorData(item.id.toString(), index, index))
                clickListener { clickedBook, _ ->
                    bookItemClickedListener?.invoke(clickedBook.id.toString(), null, null, null)
                }
            })
        }
        when {
            showLoadMoreEnded -> add(LoadMoreEndedItemModel_().apply { setDefaultId() })
            showLoadMoreFailed -> add(LoadMoreFailedItemModel_().apply { setDefaultId() })
            showLoadMore -> add(LoadMoreItemModel_().apply { setDefaultId() })
        }
    }

    companion object {
        const val TAG = "DiscountController"
    }
}
