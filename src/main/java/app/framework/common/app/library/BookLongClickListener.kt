/*
 * Handles a long press on a shelf item. Outside edit mode, and only for a position still inside
 * the adapter data, it vibrates briefly. A grade book (bookId -1) then opens a book info dialog.
 * Any other book makes the shared LikeViewModel enter the library edit state. It reads edit mode,
 * the adapter and both view models from the fragment and calls requireContext, so the fragment
 * must be attached.
 */
package app.framework.common.app.library

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener

import kotlin.Triple

import android.os.VibrationEffect
import app.model2.ExtendBookShelf
import app.framework.common.app.like.LikeViewModel

/** 书籍项长按监听器：震动后，书籍 id 为 -1 时显示书籍信息对话框，否则通知 [LikeViewModel]。 */
class BookLongClickListener(val fragment: LibraryFragment) : OnItemLongClickListener() {
    override fun onSimpleItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // In edit mode a long press does nothing, so a press during selection does not start a new
        // edit state.
        if (fragment.editMode) {
            return
        }
        val data = adapter.data
        // Skips positions past the end. For example, position 5 with only 5 items does nothing.
        if (data.size > position) {
            val bookShelf = data[position] as ExtendBookShelf
            // Vibration is best effort: a missing service skips it, and any exception thrown by
            // vibrate is swallowed.
            val vibrator = fragment.requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (vibrator != null) {
                try {
                    // API 26 and above use a one-shot VibrationEffect. Older versions use the
                    // deprecated millisecond overload. Both vibrate for 50 ms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        @Suppress("DEPRECATION")
                        vibrator.vibrate(50)
                    }
                } catch (e: Exception) {
                }
            }
            if (bookShelf.bookShelf.bookId == -1) {
                LibraryBookInfoDialog().apply {
                    book = bookShelf
                    // The dialog is given this fragment and position through
                    // bookInfoDismissListener, so it can report back about this row.
                    unlikeRecommendBookListener = bookInfoDismissListener(fragment, position)
                }.show(fragment.childFragmentManager, "LibraryBooInfoDialog")
            } else {
                // showDelete is true while some listed item is unselected. For example, 10 items
                // with 3 selected gives true, and 10 with 10 gives false. It goes out as Triple(0,
                // true, showDelete).
                val showDelete = fragment.getMAdapter().data.size > fragment.getMViewModel().selectedBooks.size
                fragment.mLikeViewModel.value.libraryEditState.value = Triple(0, true, showDelete)
            }
        }
    }
}
