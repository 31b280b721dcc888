/*
 * Sends one book's id, wrapped in a one-item list, with the report flag to the view model's status
 * update.
 */
package app.framework.common.ui.library

import model.BookshelfItem

class BookInfoDeleteConfirmAction(
    private val owner: LibraryFragment,
    private val bookshelfItem: BookshelfItem
) : (Boolean) -> Unit {

    override fun invoke(needReport: Boolean) {
        owner.viewModel.updateBookStatus(listOf(bookshelfItem.book.id), needReport)
    }
}
