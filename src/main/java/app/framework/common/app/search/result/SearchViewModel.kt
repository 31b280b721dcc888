package app.framework.common.app.search.result

import androidx.lifecycle.ViewModel
import app.model2.RecommendResult
import app.model2.SearchBook
import app.model2.SearchFilter
import app.model2.SearchResult
import app.util2.fetchBooksWithLimit
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.RecommendRepository
import com.elritix.data.search.SearchDataRepository
import group.deny.app.analytics.AnalyticsTracker
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import result.ApiResult
import source.SearchDataSource

/**
 * Holds the search state: the keyword, the page and three optional filters. Both the first-page
 * request here and SearchResultScrollListener read them.
 */
class SearchViewModel(
    repository: SearchDataRepository,
    recommendRepository: RecommendRepository
) : ViewModel() {

    val repository: SearchDataSource = repository

    val disposables = CompositeDisposable()

    init {
        // this subject is created but not kept
        BehaviorSubject.create<Any>()
    }

    val searchResultSubject = PublishSubject.create<ApiResult<SearchResult>>()

    val searchResultData = PublishSubject.create<Any>()
    val tagData = PublishSubject.create<Any>()
    val keyData = PublishSubject.create<Any>()
    var page = 0

    val publishSubject = BehaviorSubject.create<Any>()

    /** The typed book names; each one that is not blank is looked up by name. */
    val suggestionData = PublishSubject.create<String>()

    /** The book-name lookups: the name with the books found for it. */
    val searchBookNameSubject = PublishSubject.create<Pair<String, List<SearchBook>>>()

    /** Later pages of the current search. */
    val moreSearchResultSubject = PublishSubject.create<ApiResult<SearchResult>>()

    /** The filter options for the current keyword. */
    val searchFilterSubject = PublishSubject.create<ApiResult<SearchFilter>>()

    /** The books recommended when a search finds nothing. */
    val recommendSubject = BehaviorSubject.create<RecommendResult>()

    var keyword = ""

    /**
     * The filter panel's tag, status and sort choices (in that order, as its submit listener
     * passes them). The tag sends its name, status and sort send their id.
     */
    var sortFilter: Pair<Int?, String>? = null
    var wordCountRange: Pair<Int?, String>? = null
    var statusFilter: Pair<Int?, String>? = null
    var searchDisposable: Disposable? = null

    init {
        // the recommend subscription is not added to the disposables
        recommendRepository.fetchBooksWithLimit("search_hint")
            .doOnSuccess { RequestRecommendSubscriber(this).invoke(it) }
            .subscribe()

        // Book-name suggestions come from suggestionData, and unlike the recommend subscription
        // above, this one is kept in disposables.
        val bookNames = suggestionData.filter { ObserveSearchBookNameFilter.invoke(it) }
        val unit = TimeUnit.MILLISECONDS
        val scheduler = Schedulers.computation()
        val searchBookName = bookNames.debounce(300, unit, scheduler)
        disposables.add(
            searchBookName
                .doOnNext { ObserveSearchBookNameSearch(this).invoke(it) }
                .subscribe()
        )
    }

    /**
     * One page of books for word with the current filters, from the sections 1, 2 and 7. Both the
     * first page and SearchResultScrollListener's further pages ask for it.
     */
    fun searchBookPage(word: String): Single<SearchResult> = repository.searchBook(
        word,
        page,
        null,
        wordCountRange?.first?.toString(),
        sortFilter?.second,
        "1,2,7",
        true,
        statusFilter?.first?.toString(),
        null,
        null
    )

    /**
     * A new search always starts from page 0, and searchResultSubject gets its value before the
     * request is built.
     */
    fun requestSearchResult(word: String) {
        page = 0
        searchResultSubject.onNext(ApiResult.loading())
        // The handler is given word itself, not the keyword field.
        val disposable = searchBookPage(word)
            .doOnSuccess { RequestSearchResultKeywordSubscriber(this, word).invoke(it) }
            .map { RequestSearchResultMap.invoke(it) }
            .onErrorReturn { ExceptionTransform.toResolvedError(it).run { ApiResult.error(code, desc) } }
            .doOnSuccess { RequestSearchResultSubscriber(this).invoke(it) }
            .subscribe()
        disposables.add(disposable)
        // This logs once for each request, when it is issued, not when it completes.
        AnalyticsTracker.logSearch()
    }

    /** Saves a searched keyword in the history (off the main thread: the caller's job). */
    fun setSearchBook(keyword: String) {
        app.framework.common.app.reader.ReaderRunnable(this, keyword, 2).run()
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
