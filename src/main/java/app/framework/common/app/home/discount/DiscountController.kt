/*
 * Builds an Epoxy list of discount books with at most one footer row below them. totalBooks
 * accumulates pages: setBooks replaces the list, and addBooks appends to it and clears the footer
 * flags. Both pass the same list instance to setData, which makes Epoxy call buildModels again.
 * The footer flags are set by the showLoadMore, showLoadMoreFailed and showLoadMoreEnded calls,
 * and buildModels gives them a fixed priority. The click listener is stored and called from each
 * book model with empty posId and action.
 */
package app.framework.common.app.home.discount

import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.home.epoxy_models.LoadMoreEndedItemModel_
import app.framework.common.app.home.epoxy_models.LoadMoreFailedItemModel_
import app.framework.common.app.home.epoxy_models.LoadMoreViewItemModel_
import app.framework.common.app.home.more.BookMoreListItemModel_
import com.airbnb.epoxy.TypedEpoxyController
import listener.BookClickListener
import app.model2.Book

class DiscountController : TypedEpoxyController<List<Book>>() {

    companion object {
        const val TAG = "DiscountController"
    }

    /**
     * One mutable list is kept across pages and is itself handed to setData on every rebuild.
     */
    private val totalBooks: MutableList<Book> = arrayListOf()
    /**
     * Several of the three flags can be true together, but buildModels draws only one footer.
     */
    private var showLoadMore: Boolean = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false
    private var bookItemClickedListener: BookClickListener? = null
    private var bookItemVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    fun hasBooks() = totalBooks.isNotEmpty()

    /**
     * Unlike addBooks, this keeps the footer flags, so an earlier ended or failed footer still
     * shows after a full reload.
     */
    fun setBooks(books: List<Book>) {
        totalBooks.clear()
        totalBooks.addAll(books)
        setData(totalBooks)
    }

    fun addBooks(books: List<Book>) {
        totalBooks.addAll(books)
        // Clearing the flags hides the loading footer once a page arrives; the caller must call
        // showLoadMore again to show it.
        resetLoadMoreState()
        setData(totalBooks)
    }

    /**
     * This only stores the flag without rebuilding, so the change appears on the next setData.
     */
    fun setShowLoadMore(showLoadMore: Boolean) {
        this.showLoadMore = showLoadMore
    }

    fun setOnBookItemClickedListener(listener: BookClickListener?) {
        bookItemClickedListener = listener
    }

    fun setOnBookItemVisibleChangeListener(listener: ((Boolean, ItemSensorData) -> Unit)?) {
        bookItemVisibleChangeListener = listener
    }

    fun showLoadMore() {
        showLoadMore = true
        setData(totalBooks)
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(totalBooks)
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        setData(totalBooks)
    }

    public override fun buildModels(data: List<Book>) {
        data.forEachIndexed { index, book ->
            BookMoreListItemModel_().apply {
                id("bookMoreListItem ${book.id}")
                book(book)
                // The list index is passed in both slots: the third book gets ItemSensorData(id,
                // 2, 2).
                sensorData(ItemSensorData(book.id.toString(), index, index))
                // The book reaches the listener with its tracking data; posId and action are empty.
                clickListener { book, sensorData ->
                    this@DiscountController.bookItemClickedListener?.invoke(book, "", "", sensorData)
                }
            }.addTo(this)
        }
        // Ended wins over failed, and failed wins over loading; with ended and failed both true,
        // only the ended footer appears.
        if (showLoadMoreEnded) {
            LoadMoreEndedItemModel_().id("loadMoreEndedItem").addTo(this)
        } else if (showLoadMoreFailed) {
            LoadMoreFailedItemModel_().id("loadMoreFailedItem").addTo(this)
        } else if (showLoadMore) {
            LoadMoreViewItemModel_().id("loadMoreViewItem").addTo(this)
        }
    }

    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    /**
     * This reports only the stored flag, which can be true while an ended or failed footer is the
     * one shown.
     */
    fun getShowLoadMore(): Boolean {
        return showLoadMore
    }
}
