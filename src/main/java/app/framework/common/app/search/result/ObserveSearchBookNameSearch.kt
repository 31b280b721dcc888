package app.framework.common.app.search.result

import app.framework.common.Function1Adapter
import app.framework.common.app.home.channel.ChannelCallbackHandler
import app.framework.common.app.search.FunctionConsumer
import io.reactivex.internal.observers.ConsumerSingleObserver

class ObserveSearchBookNameSearch(private val viewModel: SearchViewModel) : Function1<String?, Unit> {
    fun search(keyword: String?) {
        // A null keyword throws NullPointerException here.
        val bookName = keyword!!
        // Drop the previous search before starting a new one
        if (viewModel.searchDisposable != null) {
            viewModel.disposables.b(viewModel.searchDisposable)
        }
        // onErrorReturn replaces errors with a value, so failures still reach doOnSuccess.
        val disposable = viewModel.repository.searchBookByName(bookName)
            .map(Function1Adapter(22, SearchBookByNameMap))
            .onErrorReturn(ChannelCallbackHandler(17))
            .doOnSuccess(FunctionConsumer(16, SearchBookByNameSubscriber(viewModel, bookName)))
            .subscribe()
        // Stored so the next search can remove it; the cast throws if subscribe returns another
        // type.
        viewModel.searchDisposable = disposable as ConsumerSingleObserver<*>
        viewModel.disposables.c(disposable)
    }

    override fun invoke(p0: String?) {
        search(p0)
    }

}
