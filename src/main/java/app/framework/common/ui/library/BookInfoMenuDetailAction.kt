/*
 * Opens the book detail screen for the chosen book with "library" as its source, then logs the
 * menu-detail event to both analytics loggers.
 */
package app.framework.common.ui.library

import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import group.deny.app.analytics.AnalyticsConfig
import model.BookshelfItem

class BookInfoMenuDetailAction(
    private val dialog: LibraryBookInfoDialog
) : (BookshelfItem) -> Unit {

    override fun invoke(bookshelfItem: BookshelfItem) {
        BookDetailActivity.start(dialog.requireContext(), bookshelfItem.book.id.toString(), "library")
        AnalyticsConfig.mFbLogger.a(null, "lib_dia_menu_detail")
        AnalyticsConfig.mAnalytics.trackMenuDetail()
    }
}
