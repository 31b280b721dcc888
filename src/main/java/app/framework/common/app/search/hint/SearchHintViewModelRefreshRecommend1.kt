/*
 * Pushes a loaded RecommendResult into recommendSubject, from which the hint fragment fills its
 * book grid.
 */
package app.framework.common.app.search.hint

import app.model2.RecommendResult

class SearchHintViewModelRefreshRecommend1(private val viewModel: SearchHintViewModel) : (RecommendResult) -> Unit {
    override fun invoke(data: RecommendResult) {
        viewModel.recommendSubject.onNext(data)
    }
}
