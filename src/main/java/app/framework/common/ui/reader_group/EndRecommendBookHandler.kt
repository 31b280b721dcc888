/*
 * Stores each recommended book it receives in the fragment's pageTracker.
 */
package app.framework.common.ui.reader_group

import app.model2.RecommendBook

internal class EndRecommendBookHandler(private val fragment: WelvaNoFragment) :(RecommendBook) -> Unit {
    override fun invoke(book: RecommendBook) {
        fragment.pageTracker = book
    }
}
