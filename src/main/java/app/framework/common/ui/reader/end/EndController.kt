/*
 * Builds the end-of-book list from data set in any order, with the book as the gate. Every setter
 * stores its value. Only setBook, updateFollow and prizeSuccess always rebuild. The other setters
 * rebuild only once a book is present, and buildModels emits nothing without one. Rows come in a
 * fixed order: last page, coupon, gift share, then a recommendation title with a carousel, then
 * one recommended book. Each row's click goes through onItemClick to the single registered
 * listener, tagged with an id number, the row's data and an optional type string.
 */
package app.framework.common.ui.reader.end

import app.framework.common.app.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.app.home.model_helpers.carouselNoSnapBuilder
import app.framework.common.ui.reader.end.epoxy_model.EndBookCouponItem_
import app.framework.common.ui.reader.end.epoxy_model.EndBookGiftShareItem_
import app.framework.common.ui.reader.end.epoxy_model.EndBookLastPageItem_
import app.framework.common.ui.reader.end.epoxy_model.EndBookRecommendItem_
import app.framework.common.ui.reader.end.epoxy_model.EndBookRecommendTopItem_
import app.framework.common.ui.reader.end.epoxy_model.EndBookTitleItem_
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GroupModel_
import com.tibok.app.R
import app.model2.Book
import model.BookItem
import model.CouponInfo
import model.LastPageBookInfo

class EndController : EpoxyController() {

  private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

  private var book: Book? = null

  private var lastPageBookInfo: LastPageBookInfo? = null

  private var dedicatedData: CouponInfo? = null

  private var recommends: List<BookItem>? = null

  private var endPageBook: BookItem? = null

  fun setBook(book: Book) {
    this.book = book
    requestModelBuild()
  }

  /**
   * Before setBook runs, this only stores the value, and the model build triggered later by
   * setBook picks it up.
   */
  fun setLastPageBookInfo(lastPageBookInfo: LastPageBookInfo) {
    this.lastPageBookInfo = lastPageBookInfo
    if (book == null) return
    requestModelBuild()
  }

  fun setDedicatedData(dedicatedData: CouponInfo) {
    this.dedicatedData = dedicatedData
    if (book == null) return
    requestModelBuild()
  }

  fun getRecommend(): List<BookItem>? = recommends

  fun setRecommend(recommends: List<BookItem>) {
    this.recommends = recommends
    if (book == null) return
    requestModelBuild()
  }

  fun setEndPageBook(endPageBook: BookItem) {
    this.endPageBook = endPageBook
    if (book == null) return
    requestModelBuild()
  }

  fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
    epoxyOnItemClickListener = listener
  }

  override fun buildModels() {
    book?.also { titleInfo ->
      lastPageBookInfo?.also { info ->
        EndBookLastPageItem_()
          .id("endBookLastPage")
          .lastPageBookInfo(info)
          .book(titleInfo)
          .onClick {
            // This reads the field at click time, not the captured info, so it reports the value
            // as updated by updateFollow.
            onItemClick(21, data = lastPageBookInfo)
          }.addTo(this)
      }

      dedicatedData?.also { info ->
        EndBookCouponItem_()
          .id("endBookCoupon")
          .dedicatedData(info)
          .listener {
            onItemClick(22, data = info, type = "claim")
          }.addTo(this)
      }

      // This row is added whenever a book is set, with no data of its own. The selected index is
      // forwarded as the click id.
      EndBookGiftShareItem_()
        .id("endBookGiftShare")
        .onIndexSelected {
          onItemClick(it)
        }.addTo(this)

      // A non-null list adds the title and the carousel even when the list is empty.
      recommends?.also { recommendData ->
        EndBookTitleItem_()
          .id("endBookTitle").addTo(this)

        GroupModel_()
          .id("nestedScrollableGroup endBook")
          .layout(R.layout.nested_scroll_host_group)
          .apply {
            carouselNoSnapBuilder {
              id("carouselNoSnap")
              paddingDp(0)
              val dividerItemDecoration = ItemSpacingDecoration()
              itemDecoration(dividerItemDecoration)
              // Model ids join the book id and the position, so the same book appearing twice
              // still gets distinct ids.
              recommendData.forEachIndexed { index, endPageBook ->
                add(
                  EndBookRecommendTopItem_()
                    .id("endBookRecommendTopItem ${endPageBook.id} $index")
                    .endPageBook(endPageBook)
                    .listener {
                      // The position goes out as the type string, so the third carousel item sends
                      // type "2".
                      this@EndController.onItemClick(1, data = endPageBook, type = index.toString())
                    }
                )
              }
            }
          }.addTo(this)
      }

      endPageBook?.also { info ->
        EndBookRecommendItem_()
          .id("endBookRecommend")
          .book(info)
          .addTo(this)
      }
    }
  }

  private fun onItemClick(id: Int, data: Any? = null, type: String? = null) {
    epoxyOnItemClickListener?.onClick(id, data, type)
  }

  fun updateFollow(follow: Int) {
    // With no last-page info this stays null, yet the list is still rebuilt.
    lastPageBookInfo = lastPageBookInfo?.copy(
      followed = follow
    )
    requestModelBuild()
  }

  /**
   * Null until setEndPageBook has been called.
   */
  val continueChapterId: Int?
    get() = endPageBook?.continueChapterId

  val endPageBookId: Int?
    get() = endPageBook?.id

  fun prizeSuccess() {
    // The existing coupon object is changed in place and assigned back, so callers holding it see
    // isClaimed set too.
    dedicatedData = dedicatedData?.apply { isClaimed = true }
    requestModelBuild()
  }
}
