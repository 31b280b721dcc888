/*
 * Reports a top tag book's visibility to HomeController, together with the book id and the
 * recommendation's search keyword.
 */
package app.framework.common.app.home

import android.net.Uri
import app.model2.StoreRecommend
import app.model2.SearchBook

class TopTagBookVisibleListener(
    private val recommend: StoreRecommend,
    private val controller: HomeController,
    private val book: SearchBook
) : Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        // The tip is trimmed, then parsed as a URI on each call; a missing keyword query parameter
        // becomes an empty string.
        val keyword =
            Uri.parse(recommend.tip.trim()).getQueryParameter(
                "keyword"
            ).orEmpty()
        val bookId = book.id.toString()
        controller.onTopTagBookItemVisibleChangeListener(bookId, isVisible, keyword)
    }
}
