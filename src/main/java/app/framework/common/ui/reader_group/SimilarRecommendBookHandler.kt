/*
 * Receives similar-book info for the fragment; its invoke body takes no action.
 */
package app.framework.common.ui.reader_group

import app.model2.SimilarBookInfo

internal class SimilarRecommendBookHandler(private val fragment: WelvaNoFragment) : (SimilarBookInfo) -> Unit {
    override fun invoke(info: SimilarBookInfo) {
    }
}
