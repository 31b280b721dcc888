/*
 * Opens the catalog screen for the chosen bookshelf book, passing its id as a string, then logs
 * the menu-catalog event to both analytics loggers.
 */
package app.framework.common.ui.library

import app.framework.common.ui.bookdetail.index.BookIndexActivity
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import group.deny.app.analytics.AnalyticsConfig
import model.BookshelfItem

class BookInfoMenuCatalogAction(
    private val dialog: LibraryBookInfoDialog
) : (BookshelfItem) -> Unit {

    override fun invoke(bookshelfItem: BookshelfItem) {
        // Uses the dialog's context, so the dialog must still be attached when this runs.
        BookIndexActivity.start(dialog.requireContext(), bookshelfItem.book.id.toString())
        AnalyticsConfig.mFbLogger.a(null, "lib_dia_menu_catalog")
        AnalyticsConfig.mAnalytics.trackMenuCatalog()
    }
}
