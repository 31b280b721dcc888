/*
 * Applies the same drag check as the guarded action and shows the migration-full toast while it is
 * set. Otherwise it passes a BookInfoMoveOutAction bound to the chosen book to requireLogin as its
 * action.
 */
package app.framework.common.ui.library

import app.framework.common.requireLogin
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import kotlin.reflect.ToastUtils
import model.BookshelfItem
import com.tibok.app.R

class BookInfoMenuMoveOutAction(
    private val owner: LibraryFragment,
    private val dialog: LibraryBookInfoDialog
) : (BookshelfItem) -> Unit {

    override fun invoke(bookshelfItem: BookshelfItem) {
        if (owner.isDragInitialized) {
            ToastUtils.show(dialog.requireContext(), dialog.getString(R.string.library_book_migration_full))
        } else {
            owner.requireLogin(source = "library", action = BookInfoMoveOutAction(owner, bookshelfItem))
        }
    }
}
