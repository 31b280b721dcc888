/*
 * Starts the reader for the chosen book's id with "library" as source, then logs the menu-read
 * event to both analytics loggers.
 */
package app.framework.common.ui.library

import app.framework.common.ui.reader.ReaderActivity
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import group.deny.app.analytics.AnalyticsConfig
import model.BookshelfItem

class BookInfoMenuReadAction(
    private val dialog: LibraryBookInfoDialog
) : (BookshelfItem) -> Unit {

    override fun invoke(bookshelfItem: BookshelfItem) {
        ReaderActivity.start(dialog.requireContext(), bookshelfItem.book.id, source = "library")
        AnalyticsConfig.mFbLogger.a(null, "lib_dia_menu_read")
        AnalyticsConfig.mAnalytics.trackMenuRead()
    }
}
