/*
 * Handles a tap on a recommended book by building a top-books summary from the whole
 * recommendation list. It stores the summary on the fragment and in the recommend cache under the
 * recommendation id, then opens the reader for the tapped book and tracks the click.
 */
package app.framework.common.ui.library

import app.framework.common.ui.bookdetail.RecommendCache
import app.framework.common.ui.reader.ReaderActivity
import group.deny.app.analytics.AnalyticsTracker
import model.Book
import model.RecommendBooks
import model.TopBookItem
import model.TopBooksInfo

class RecommendItemClickListener(
    private val owner: LibraryFragment,
    private val index: Int
) : (Book, RecommendBooks) -> Unit {

    override fun invoke(book: Book, recommend: RecommendBooks) {
        val info = TopBooksInfo(
            book.id.toString(),
            topBooks = recommend.books.map { it: Book -> TopBookItem(it.cover?.url.orEmpty(), it.id) }
        )
        owner.dialogData = info
        RecommendCache.put(recommend.recommendId.toString(), owner.dialogData)
        ReaderActivity.start(owner.requireContext(), book.id, source = "library")
        // The item's position is passed as both index arguments, so item 2 reports 2 and 2.
        AnalyticsTracker.trackRecommendClick(
            index,
            index,
            recommend.recommendId.toString(),
            "library",
            book.id.toString()
        )
    }
}
