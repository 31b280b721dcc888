package app.framework.common.app.genre.more

import androidx.lifecycle.ViewModel
import app.model2.SearchFilter
import app.model2.SearchResult
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import result.ApiResult

/**
 * Pages search results for one groupId (a genre). The first page goes to genreListSubject, later
 * pages to moreResultSubject, and the filter options to searchFilterSubject.
 */
class GenreMoreViewModel(val groupId: String) : ViewModel() {
    private val disposables = CompositeDisposable()

    private val repository = RepositoryProvider.getSearchRepo()

    /** The first page's state; a screen subscribing after the load began still gets the latest. */
    val genreListSubject = BehaviorSubject.create<ApiResult<SearchResult>>()

    private var page: Int = 0

    /** The filter panel's status and sort choices (id, name). */
    var categoryFilter: Pair<Int, String>? = null

    var sortFilter: Pair<Int, String>? = null

    val moreResultSubject = PublishSubject.create<ApiResult<SearchResult>>()

    val searchFilterSubject = PublishSubject.create<ApiResult<SearchFilter>>()

    init {
        // Both the first list load and the filter options request start as soon as the view model
        // is created. A failed filter request emits ApiResult.end() instead of an error.
        loadGenreList()
        // 加载筛选条件
        disposables.add(
            repository
                .searchFilterWithOptions(0, true, null, groupId, null)
                .map { ApiResult.success(it) }
                .onErrorReturn { ApiResult.end() }
                .doOnSuccess { searchFilterSubject.onNext(it) }
                .subscribe()
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /** The current page of the genre's books with the chosen status and sort. */
    private fun searchBook(): Single<SearchResult> = repository.searchBook(
        "",
        page,
        groupId,
        categoryFilter?.first?.toString(),
        null,
        null,
        true,
        sortFilter?.first?.toString(),
        null,
        null
    )

    fun loadGenreList() {
        page = 0
        // Observers receive the loading state before the request starts, and it stays the latest
        // value until the result arrives.
        genreListSubject.onNext(ApiResult.loading())
        disposables.add(
            searchBook()
                .map {
                    // Zero results emit empty, a negative next page emits end, and anything else
                    // emits the result. Request errors also emit end.
                    if (it.count == 0) {
                        ApiResult.empty<SearchResult>()
                    } else {
                        if (it.totalPages != null && it.totalPages!! < 0) {
                            ApiResult.end<SearchResult>()
                        } else {
                            ApiResult.success(it)
                        }
                    }
                }
                .onErrorReturn { ApiResult.end() }
                .doOnSuccess {
                    genreListSubject.onNext(it)
                    page = it.data?.totalPages ?: 0
                }
                .subscribe()
        )
    }

    /**
     * Unlike loadGenreList, this does not reset page and has no zero-results case, so an empty
     * page still goes out as a success.
     */
    fun requestMoreResult() {
        disposables.add(
            searchBook()
                .map {
                    if (it.totalPages != null && it.totalPages!! < 0) {
                        ApiResult.end<SearchResult>()
                    } else {
                        ApiResult.success(it)
                    }
                }
                .onErrorReturn { ApiResult.end() }
                .doOnSuccess {
                    moreResultSubject.onNext(it)
                    page = it.data?.totalPages ?: 0
                }
                .subscribe()
        )
    }
}
