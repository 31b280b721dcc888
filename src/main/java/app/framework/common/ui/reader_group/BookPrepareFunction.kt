/*
 * Decides if reservation is offered (book not ended and user not paid), pushes that flag, and
 * returns the shelf item; isAdded and isReady are unused.
 */
package app.framework.common.ui.reader_group

import model.BookInfo
import model.BookShelfItem

internal class BookPrepareFunction(
    private val model: BookReaderViewModel
) : (BookInfo, Boolean, Boolean) -> BookShelfItem {
    override fun invoke(book: BookInfo, isAdded: Boolean, isReady: Boolean): BookShelfItem {
        val shouldReserve = !book.book.isEnded && !model.isPaidUser()
        model.canReserveSubject.onNext(shouldReserve)
        return book.shelfItem
    }
}
