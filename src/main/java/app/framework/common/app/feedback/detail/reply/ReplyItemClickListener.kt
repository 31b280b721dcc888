/*
 * Routes list-item taps for five screens, chosen by the kind given at construction: 0 is the reply
 * dialog's image grid, 1 the feedback form's image grid, 2 reading history, 3 the library shelf,
 * and any other value search results. Each branch casts the held fragment to the one type it
 * expects, so pairing a kind with another fragment throws ClassCastException on the first tap.
 * Image branches either launch the picker for the add tile or preview all picked images. List
 * branches either toggle a selection and publish the new count, or open the book's detail page.
 */
package app.framework.common.app.feedback.detail.reply

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.framework.common.app.feedback.preview.PreviewActivity
import app.framework.common.app.feedback.submit.SubmitFeedBackFragment
import app.framework.common.app.feedback.submit.SubmitFeedBackImgItem
import app.framework.common.app.feedback.submit.SubmitFeedbackItem
import app.framework.common.app.history.HistoryFragment
import app.framework.common.app.library.LibraryFragment
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.app.library.LibrarySelectAdapter
import app.framework.common.app.search.result.SearchResultFragment
import app.ui.binding.HistoryBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemClickListener
import group.deny.app.analytics.SensorsAnalytics
import app.model2.Book
import app.model2.ExtendBookShelf
import app.model2.HistoryItem
import org.json.JSONObject

class ReplyItemClickListener(
    val fragment: Fragment,
    val kind: Int
) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        when (kind) {
            0 -> {
                // The add tile is a SubmitFeedbackItem and each picked image a
                // SubmitFeedBackImgItem; a tap on any other entity type does nothing.
                val multiItemEntity = adapter.data[i] as MultiItemEntity
                if (multiItemEntity is SubmitFeedbackItem) {
                    val dialog = fragment as ReplyDialog
                    dialog.imagePickerLauncher.launch("image/*")
                } else if (multiItemEntity is SubmitFeedBackImgItem) {
                    val dialog = fragment as ReplyDialog

                    // The preview gets only the image entries, as URI strings, and the tapped
                    // adapter position becomes its start index.
                    val images = dialog.imageAdapter.data
                        .filterIsInstance<SubmitFeedBackImgItem>().map { it.uri.toString() }
                    PreviewActivity.start(dialog.requireContext(), images.toTypedArray(), i)
                }
            }
            1 -> {
                val multiItemEntity = adapter.data[i] as MultiItemEntity
                if (multiItemEntity is SubmitFeedbackItem) {
                    val dialog = fragment as SubmitFeedBackFragment
                    dialog.pickImageLauncher.launch("image/*")
                } else if (multiItemEntity is SubmitFeedBackImgItem) {
                    val dialog = fragment as SubmitFeedBackFragment

                    val images = dialog.imgAdapter.data
                        .filterIsInstance(SubmitFeedBackImgItem::class.java).map { it.uri.toString() }
                    PreviewActivity.start(dialog.requireContext(), images.toTypedArray(), i)
                }
            }
            2 -> {
                val dialog = fragment as HistoryFragment

                val binding = dialog.binding
                // A visible selection bar means selection mode is on; the !! throws if the
                // fragment's binding is already null.
                if ((binding!! as HistoryBinding).selectGroup.isVisible) {
                    // Selection mode: toggle the item and publish the selected count
                    val selectAdapter = dialog.adapter
                    val item = selectAdapter.getItem(i)
                    val selectedIds = selectAdapter.selectedIds
                    // Membership is keyed by bookId, and the position set is updated beside it so
                    // both change together; tapping a selected row again removes it.
                    val contains = selectedIds.contains(item.bookId)
                    val selectedPositions = selectAdapter.selectedPositions
                    if (contains) {
                        selectedIds.remove(item.bookId)
                        selectedPositions.remove(i)
                    } else {
                        selectedIds.add(item.bookId)
                        selectedPositions.add(i)
                    }
                    // With two rows selected, tapping a new row emits 3 and tapping a selected one
                    // emits 1; only that row is redrawn.
                    selectAdapter.selectedCountSubject.onNext(selectedIds.size)
                    selectAdapter.notifyItemChanged(i)
                } else {
                    val bookId = (dialog.adapter.data[i] as HistoryItem).bookId
                    ReaderActivity.startBookDetail(dialog.requireContext(), bookId)
                }
            }
            3 -> {
                val it = fragment as LibraryFragment

                val bookId = (it.adapter.data[i] as ExtendBookShelf).bookShelf.bookId
                // Taps are dispatched on the shelf entry's bookId: an id of 0 does nothing, and
                // any id other than -1 or 0 is an ordinary shelf book.
                when (bookId) {
                    // -1 marks a recommended book
                    -1 -> {
                        val id = (it.adapter.data[i] as ExtendBookShelf).bookShelf.key
                        val groupId = 0
                        ReaderActivity.startBookDetail(it.requireContext(), id.toInt())
                        val groupIdText = groupId.toString()
                        // The event carries the key as book_id and the fixed group id 0, sent as
                        // the string "0".
                        val properties = JSONObject()
                        properties.put("book_id", id)
                        properties.put("group_id", groupIdText)
                        SensorsAnalytics.track("in_library_recommend_click", properties)
                    }
                    0 -> {}
                    else -> {
                        // In edit mode a tap toggles the id in selectedIds, emits the new size on
                        // selectionRelay, and redraws the row with the UPDATE_CHECK payload so
                        // only its check state is rebound.
                        if (it.editMode) {
                            val selectAdapter = it.adapter
                            val item = selectAdapter.getItem(i)
                            val selectedIds = selectAdapter.selectedIds
                            val contains = selectedIds.contains(item.bookShelf.bookId)
                            if (contains) {
                                selectedIds.remove(item.bookShelf.bookId)
                            } else {
                                selectedIds.add(item.bookShelf.bookId)
                            }
                            selectAdapter.selectionRelay.onNext(selectedIds.size)
                            selectAdapter.notifyItemChanged(i, LibrarySelectAdapter.UPDATE_CHECK)
                        } else {
                            ReaderActivity.startBookDetail(it.requireContext(), bookId)
                        }
                    }
                }
            }
            else -> {
                val searchFragment = fragment as SearchResultFragment
                val context = searchFragment.requireContext()
                // Position i indexes mEmptyAdapter's data, which holds the Book results.
                val bookId = (searchFragment.mEmptyAdapter.data[i] as Book).id
                ReaderActivity.startBookDetail(context, bookId)
            }
        }
    }
}
