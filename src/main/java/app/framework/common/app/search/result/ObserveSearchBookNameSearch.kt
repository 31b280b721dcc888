package app.framework.common.app.search.result

class ObserveSearchBookNameSearch(private val viewModel: SearchViewModel) : Function1<String?, Unit> {
    fun search(keyword: String?) {
        // A null keyword throws NullPointerException here.
        val bookName = keyword!!
        // Drop the previous search before starting a new one
        viewModel.searchDisposable?.let { viewModel.disposables.remove(it) }
        // onErrorReturn replaces errors with an empty list, so failures still reach doOnSuccess.
        val disposable = viewModel.repository.searchBookByName(bookName)
            .map { SearchBookByNameMap.invoke(it) }
            .onErrorReturn { emptyList() }
            .doOnSuccess { SearchBookByNameSubscriber(viewModel, bookName).invoke(it) }
            .subscribe()
        // Stored so the next search can remove it.
        viewModel.searchDisposable = disposable
        viewModel.disposables.add(disposable)
    }

    override fun invoke(p0: String?) {
        search(p0)
    }

}
