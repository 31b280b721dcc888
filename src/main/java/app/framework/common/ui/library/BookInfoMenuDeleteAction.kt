/*
 * Handles the delete menu entry by reusing the fragment's delete dialog. It arms the dialog with a
 * confirmation action bound to the chosen book, shows it with the book-info hint and logs the
 * menu-delete event.
 */
package app.framework.common.ui.library

import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.framework.common.ui.library.dialog.LibraryDeleteDialog
import group.deny.app.analytics.AnalyticsConfig
import model.BookshelfItem
import com.tibok.app.R

class BookInfoMenuDeleteAction(
    private val owner: LibraryFragment,
    private val dialog: LibraryBookInfoDialog
) : (BookshelfItem) -> Unit {

    override fun invoke(bookshelfItem: BookshelfItem) {
        (owner.deleteDialog.value as LibraryDeleteDialog).apply {
            // The callback is replaced on every invocation, so a later confirm acts only on the
            // most recently chosen book.
            onDeleteCallback = BookInfoDeleteConfirmAction(owner, bookshelfItem)
            showWithHint(owner.childFragmentManager, dialog.getString(R.string.dialog_book_info_delete_dialog_hint))
        }
        AnalyticsConfig.mFbLogger.a(null, "lib_dia_menu_delete")
        AnalyticsConfig.mAnalytics.trackMenuDelete()
    }
}
