/*
 * Moves one book out of its folder and refreshes the folder adapter. If the adapter's data is then
 * empty, it hides the folder view, clears the current folder name and deletes that folder, then
 * logs the move-out event.
 */
package app.framework.common.ui.library

import androidx.core.view.isVisible
import group.deny.app.analytics.AnalyticsConfig
import model.BookshelfItem

class BookInfoMoveOutAction(
    private val owner: LibraryFragment,
    private val bookshelfItem: BookshelfItem
) : () -> Unit {

    override fun invoke() {
        // Captured before the move, so the folder to delete stays known even if moving the book
        // alters it.
        val folder = bookshelfItem.book.folderName
        owner.viewModel.moveOutOf(setOf(bookshelfItem.book.id))
        owner.folderBookAdapter.notifyDataSetChanged()
        // The folder is removed once its last book has been moved out.
        if (owner.folderBookAdapter.data.isEmpty()) {
            owner.mBinding.bgFolderView.isVisible = false
            owner.folderName = ""
            owner.viewModel.deleteFolder(folder)
        }
        AnalyticsConfig.mFbLogger.a(null, "lib_dia_menu_move_out")
        AnalyticsConfig.mAnalytics.trackMenuMoveOut()
    }
}
