/*
 * Runs after a keyword search succeeds. It starts a ReaderRunnable for the keyword on a background
 * thread, reloads the search filters only when the keyword differs from the stored one, and then
 * stores the keyword on the view model. The comparison has to read the previous keyword before it
 * is overwritten.
 */
package app.framework.common.app.search.result

import app.framework.common.app.reader.ReaderRunnable
import app.model2.SearchResult
import com.elritix.common.transform.ExceptionTransform
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import result.ApiResult

class RequestSearchResultKeywordSubscriber(
    private val viewModel: SearchViewModel,
    private val keyword: String
) : Function1<SearchResult, Unit> {
    private fun onSuccess(result: SearchResult) {
        // This Completable is not added to disposables, so clearing them does not stop it.
        val runnable = ReaderRunnable(viewModel, keyword, 2)
        Completable.fromAction(runnable)
            .subscribeOn(Schedulers.io())
            .subscribe()
        // The filters are only reloaded when the keyword changes
        if (viewModel.keyword != keyword) {
            // Errors become ApiResult.error with the resolved code and description, so the filter
            // subscriber receives failures too.
            val disposable = viewModel.repository.searchFilterByKeyword(viewModel.page, keyword)
                .map { RequestSearchFilterMap.invoke(it) }
                .onErrorReturn { ExceptionTransform.toResolvedError(it).run { ApiResult.error(code, desc) } }
                .doOnSuccess { RequestSearchFilterSubscriber(viewModel).invoke(it) }
                .subscribe()
            viewModel.disposables.add(disposable)
        }
        // This is set after the check, so a repeated search for the same keyword skips the filter
        // reload.
        viewModel.keyword = keyword
    }

    override fun invoke(p0: SearchResult) {
        onSuccess(p0)
    }

}
