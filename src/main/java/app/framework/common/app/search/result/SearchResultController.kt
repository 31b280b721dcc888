/*
 * Keeps search results from all pages in totalBooks and rebuilds the Epoxy models from it on every
 * change: one item model per book, followed by at most one footer. addBooks appends a page and
 * clears the footer flags, setBooks replaces the list, and the show methods raise a flag and
 * rebuild. Click and visibility callbacks from each item are forwarded to the listeners set on
 * this controller.
 */
package app.framework.common.app.search.result

import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.home.epoxy_models.LoadMoreEndedItemModel_
import app.framework.common.app.home.epoxy_models.LoadMoreFailedItemModel_
import app.framework.common.app.home.epoxy_models.LoadMoreViewItemModel_
import app.model2.SearchBook
import com.airbnb.epoxy.TypedEpoxyController

class SearchResultController : TypedEpoxyController<List<SearchBook>>() {

  companion object {
    const val TAG = "SearchResultController"
  }

  /**
   * Owned list passed to setData each time; addBooks and setBooks copy the callers' elements into
   * it instead of keeping their lists.
   */
  private val totalBooks = ArrayList<SearchBook>()

  var showLoadMore = false
  private var showLoadMoreEnded = false
  private var showLoadMoreFailed = false

  private var bookItemVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
  private fun onItemVisibleChangeListener(visible: Boolean, data: ItemSensorData) {
    bookItemVisibleChangeListener?.invoke(visible, data)
  }

  fun addBooks(books: List<SearchBook>) {
    totalBooks.addAll(books)
    resetLoadMoreState()
    setData(totalBooks)
  }

  fun hasBooks() = totalBooks.isNotEmpty()

  /**
   * Unlike addBooks, this leaves the footer flags set, so a footer shown before stays after the
   * replacement.
   */
  fun setBooks(books: List<SearchBook>) {
    totalBooks.clear()
    totalBooks.addAll(books)
    setData(totalBooks)
  }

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
   * Model ids come from book.id, so a book keeps its model id across rebuilds as pages are
   * appended. Index i serves as both the real position and the two positions in the sensor data.
   */
  override fun buildModels(data: List<SearchBook>) {
    data.forEachIndexed { i, book ->
      SearchResultItemModel_().apply {
        id("searchResultItem ${book.id}")
        book(book)
        realPos(i)
        sensorData(ItemSensorData(book.id.toString(), i, i))
        listener { b, pos ->
          this@SearchResultController.bookItemClickedListener?.invoke(b, pos)
        }

        flItemClick { bookIdName ->
          this@SearchResultController.mFlItemClick?.invoke(bookIdName)
        }

        visibleChangeListener { visible, sensorData ->
          this@SearchResultController.onItemVisibleChangeListener(visible, sensorData)
        }
      }.addTo(this)
    }

    when {
      // Only one footer is added: ended wins over failed, and failed over loading. After
      // showLoadMoreFailed and then showLoadMore, the failed footer stays until resetLoadMoreState
      // or addBooks clears the flags.
      showLoadMoreEnded -> LoadMoreEndedItemModel_().id("loadMoreEndedItem").addTo(this)
      showLoadMoreFailed -> LoadMoreFailedItemModel_().id("loadMoreFailedItem").addTo(this)
      showLoadMore -> LoadMoreViewItemModel_().id("loadMoreViewItem").addTo(this)
    }
  }

  var bookItemClickedListener: ((SearchBook, Int) -> Unit)? = null
  var mFlItemClick: ((String) -> Unit)? = null

  fun resetLoadMoreState() {
    showLoadMore = false
    showLoadMoreEnded = false
    showLoadMoreFailed = false
  }

  fun setOnBookItemVisibleChangeListener(listener: ((Boolean, ItemSensorData) -> Unit)?) {
    this.bookItemVisibleChangeListener = listener
  }
}
