/*
 * Forwards a loaded history list into historySubject, which the hint fragment renders as keyword
 * chips.
 */
package app.framework.common.app.search.hint

class SearchHintViewModelRefreshHistory1(private val viewModel: SearchHintViewModel) : (List<String>) -> Unit {
    override fun invoke(data: List<String>) {
        viewModel.historySubject.onNext(data)
    }
}
