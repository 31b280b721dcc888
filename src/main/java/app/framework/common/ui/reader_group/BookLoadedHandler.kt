/*
 * Stores the loaded book's auto-subscribe flag and whether updatedCount differs from totalCount,
 * then publishes the book, so subscribers already see both fields.
 */
package app.framework.common.ui.reader_group

import model.BookInfo

internal class BookLoadedHandler(
    private val model: BookReaderViewModel
) : (BookInfo) -> Unit {
    override fun invoke(bookInfo: BookInfo) {
        model.bookStatus = bookInfo.shelfItem.isAutoSub
        model.isUpdated = bookInfo.book.updatedCount != bookInfo.book.totalCount
        model.bookSubject.onNext(bookInfo)
    }
}
