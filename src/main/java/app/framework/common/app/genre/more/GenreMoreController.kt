/*
 * Epoxy controller for the genre book list. It keeps an accumulated list in totalBooks and
 * rebuilds models from it on each setData call, adding one footer row chosen from three load-more
 * flags. addBooks appends a page and clears the flags, setBooks replaces the list, and each show
 * method sets one flag and rebuilds.
 */
package app.framework.common.app.genre.more

import app.framework.common.app.home.epoxy_models.LoadMoreEndedItemModel_
import app.framework.common.app.home.epoxy_models.LoadMoreFailedItemModel_
import app.framework.common.app.home.epoxy_models.LoadMoreViewItemModel_
import com.airbnb.epoxy.TypedEpoxyController
import items.BookItem
import listener.BookItemClickedListener

class GenreMoreController: TypedEpoxyController<List<BookItem>>() {
    var mFlItemClick: ((tag: String, keyWord: String)->Unit)? = null
    /**
     * Every setData call here passes this same list, and each caller changes it first and then
     * triggers the rebuild.
     */
    private var totalBooks = mutableListOf<BookItem>()
    var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false

    fun addBooks(books: List<BookItem>) {
        totalBooks.addAll(books)
        resetLoadMoreState()
        setData(totalBooks)
    }

    fun hasBooks() = totalBooks.isNotEmpty()

    /**
     * Unlike addBooks, this leaves the footer flags as they are.
     */
    fun setBooks(books: List<BookItem>) {
        totalBooks.clear()
        totalBooks.addAll(books)
        setData(totalBooks)
    }

    private var bookItemClickedListener: BookItemClickedListener? = null
    fun setOnBookItemClickedListener(bookItemClickedListener: BookItemClickedListener?) {
        this.bookItemClickedListener = bookItemClickedListener
    }

    public override fun buildModels(data: List<BookItem>) {
        // Model ids join the book id and the tag, so the same book under two tags gets distinct
        // ids. Row clicks pass only the book id string to bookItemClickedListener.
        data.forEachIndexed { _, item ->
            add(
                BookGenreListItemModel_().id("bookGenreListItem ${item.book.id}${item.tag}").book(item.book)
                    .listener { bookItemClickedListener?.invoke(it.id.toString(), null, null, null) }
                    .flItemClick { tag, keyword ->
                        mFlItemClick?.invoke(tag!!, keyword!!)
                    }
            )
        }

        // Footer priority is ended, then failed, then loading. For example, with both
        // showLoadMoreEnded and showLoadMore set, only the ended row appears. With no flag set, no
        // footer is added.
        if (showLoadMoreEnded) {
            add(
                LoadMoreEndedItemModel_()
                    .id("loadMoreEndedItem")
            )
        } else if (showLoadMoreFailed) {
            add(
                LoadMoreFailedItemModel_()
                    .id("loadMoreFailedItem")
            )
        } else if (showLoadMore) {
            add(
                LoadMoreViewItemModel_()
                    .id("loadMoreViewItem")
            )
        }
    }

    /**
     * Sets only its own flag, so a higher-priority flag that is still set keeps its row until
     * resetLoadMoreState or addBooks clears it.
     */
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

    /**
     * Does not rebuild; the cleared state shows on the next setData.
     */
    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    companion object {
        const val TAG = "GenreMoreController"
    }


}
