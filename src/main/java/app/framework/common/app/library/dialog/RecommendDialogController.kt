/*
 * Builds one DialogSixItem per book of the current RecommendResult and turns the items' callbacks
 * into calls on listeners set from outside. setData stores the result and rebuilds; setBookIds
 * replaces the ids shown as already added and rebuilds only once data exists. Clicks go to
 * epoxyOnItemClickListener with an action code, and visibility changes go to the two visibility
 * listeners, each ignored while its listener is null.
 */
package app.framework.common.app.library.dialog

import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.home.model_helpers.EpoxyOnItemClickListener
import com.airbnb.epoxy.EpoxyController
import com.tibok.app.R
import app.model2.RecommendResult

class RecommendDialogController : EpoxyController() {

    /**
     * Ids that buildModels treats as already on the shelf; setBookIds replaces them as a whole and
     * never appends.
     */
    private val bookIds = mutableListOf<Int>()

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    private var bookItemVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    private var bookItemFullVisibleChangeListener: ((String, Boolean, Int) -> Unit)? =
        null

    private var data: RecommendResult? = null

    /**
     * Builds nothing until setData has been called.
     */
    override fun buildModels() {
        data?.let { recommend ->
            recommend.books.forEachIndexed { index, book ->

                dialogSixItem {
                    // The index keeps model ids unique even when the same book appears twice.
                    id("dialogSixItem ${book.id} ${index}")
                    title(recommend.title)
                    book(book)
                    inLib(this@RecommendDialogController.bookIds.contains(book.id))
                    // Built from the book id, the list index (passed twice), 0 and the
                    // recommendation id.
                    sensorData(
                        ItemSensorData(
                            book.id.toString(),
                            index,
                            index,
                            0,
                            "${recommend.id}",
                        )
                    )
                    // 12 adds the book to the library, 1 opens it
                    listener { view, book, sensorData ->
                        if (view.id == R.id.btn_add_library) {
                            this@RecommendDialogController.onItemClicked(12, book)
                        } else {
                            this@RecommendDialogController.onItemClicked(1, book, sensorData = sensorData)
                        }
                    }
                    visibleChangeListener { full, sensorData ->
                        this@RecommendDialogController.onItemVisibleChangeListener(full, sensorData)
                    }
                    // A null recommendId becomes an empty string; the position sent on is always
                    // 0.
                    fullVisibleChangeListener { full, sensorData ->
                        this@RecommendDialogController.onItemFullVisibleChangeListener(sensorData.recommendId ?: "", full)
                    }
                }
            }
        }
    }

    fun setBookIds(bookIds: List<Int>) {
        this.bookIds.run {
            clear()
            addAll(bookIds)
        }
        // Ids set before setData are kept and used by the build that setData requests.
        if (data != null) {
            requestModelBuild()
        }
    }

    private fun onItemVisibleChangeListener(full: Boolean, sensorData: ItemSensorData) {
        bookItemVisibleChangeListener?.invoke(full, sensorData)
    }

    private fun onItemFullVisibleChangeListener(screenRecId: String, full: Boolean) {
        bookItemFullVisibleChangeListener?.invoke(screenRecId, full, 0)
    }

    /**
     * The defaults let each call site pass only what it has: the add action sends only the book,
     * while the open action also sends sensorData.
     */
    private fun onItemClicked(
        clickAction: Int,
        value: Any? = null,
        other: String? = null,
        sensorData: ItemSensorData? = null
    ) {
        epoxyOnItemClickListener?.onClick(clickAction, value, other, sensorData)
    }

    fun setData(recommend: RecommendResult) {
        data = recommend
        requestModelBuild()
    }

    fun setOnBookItemFullVisibleChangeListener(bookItemFullVisibleChangeListener: ((String, Boolean, Int) -> Unit)?) {
        this.bookItemFullVisibleChangeListener = bookItemFullVisibleChangeListener
    }

    fun setOnBookItemVisibleChangeListener(bookItemVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)?) {
        this.bookItemVisibleChangeListener = bookItemVisibleChangeListener
    }

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

}
