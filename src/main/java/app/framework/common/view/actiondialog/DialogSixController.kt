/*
 * Epoxy controller that turns a popup action detail into one DialogSixItemModel_ per book and
 * marks which books are already in the library. setData stores the detail and requests a build,
 * while setBookIds replaces the library ids and rebuilds only once data exists. Item clicks reach
 * the registered EpoxyOnItemClickListener as event 12 for the add-to-library button and 1 for
 * anything else.
 */
package app.framework.common.view.actiondialog

import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.app.library.dialog.DialogSixItemModel_
import com.airbnb.epoxy.EpoxyController
import com.tibok.app.R
import app.userpop.data.UserActionPopActionDetail
import app.model2.Book

/**
 * 弹层样式6列表控制
 */
class DialogSixController : EpoxyController() {

  private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
  private var data: UserActionPopActionDetail? = null
  /**
   * Library book ids, replaced wholesale by setBookIds and checked per book in each build.
   */
  private val bookIds: MutableList<Int> = ArrayList()

  override fun buildModels() {
    // With no data no models are added, so the list stays empty.
    val data = this.data ?: return

    data.books.forEachIndexed { index, item ->
      val book = item as Book
      // Id from book id and position, e.g. book 42 at index 3 gives "dialogSixItem 42 3", so a
      // repeated book still gets a distinct id.
      DialogSixItemModel_().id("dialogSixItem ${book.id} $index").apply {
        // A null title throws IllegalArgumentException and aborts the whole build.
        this.title(requireNotNull(data.title) { "title cannot be null" })
        this.book(book)
        this.sensorData(
          ItemSensorData(
            book.id.toString(),
            index,
            index,
            0,
            data.id.toString()
          )
        )
        this.inLib(this@DialogSixController.bookIds.contains(book.id))
        this.listener { clickedView, clickedBook, _ ->
          if (clickedView.id == R.id.btn_add_library) {
            this@DialogSixController.onItemClicked(12, clickedBook)
          } else {
            this@DialogSixController.onItemClicked(1, clickedBook)
          }
        }
      }.also { add(it) }
    }
  }

  fun setBookIds(bookIds: List<Int>) {
    this.bookIds.clear()
    this.bookIds.addAll(bookIds)
    // Without data the ids are only stored; the build requested later by setData picks them up.
    if (this.data != null) {
      requestModelBuild()
    }
  }

  fun setData(data: UserActionPopActionDetail) {
    this.data = data
    requestModelBuild()
  }

  fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
    this.epoxyOnItemClickListener = epoxyOnItemClickListener
  }

  /**
   * No-op when no listener is registered; both callers leave extras null.
   */
  private fun onItemClicked(eventId: Int, book: Any? = null, extras: String? = null) {
    epoxyOnItemClickListener?.onClick(eventId, book, extras)
  }
}
