package app.framework.common.app.search.result

import app.framework.common.Function1Adapter
import app.framework.common.app.reader.ReaderRunnable
import app.framework.common.app.home.channel.ChannelCallbackHandler
import app.framework.common.app.search.FunctionConsumer
import io.reactivex.internal.operators.completable.d_2
import app.model2.SearchResult
import scheduler.SchedulerHolder

class RequestSearchResultKeywordSubscriber(
    private val viewModel: SearchViewModel,
    private val keyword: String
) : Function1<SearchResult, Unit> {
    private fun onSuccess(result: SearchResult) {
        // The keyword work is scheduled on the background scheduler before the filter check.
        val runnable = ReaderRunnable(viewModel, keyword, 2)
        d_2(runnable, 1)
            .g(SchedulerHolder.background)
            .d()
        // The filters are only reloaded when the keyword changes
        if (viewModel.keyword != keyword) {
            val disposable = viewModel.repository.getSearchFilter(viewModel.page, keyword)
                .map(Function1Adapter(21, RequestSearchFilterMap))
                .onErrorReturn(ChannelCallbackHandler(16))
                .doOnSuccess(FunctionConsumer(15, RequestSearchFilterSubscriber(viewModel)))
                .subscribe()
            viewModel.disposables.c(disposable)
        }
        // This must follow the comparison, because assigning earlier would make the keywords
        // always equal and the filters would never reload.
        viewModel.keyword = keyword
    }

    override fun invoke(p0: SearchResult) {
        onSuccess(p0)
    }

}
