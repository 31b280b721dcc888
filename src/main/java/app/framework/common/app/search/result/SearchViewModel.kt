package app.framework.common.app.search.result

import androidx.lifecycle.ViewModel
import app.framework.common.Function1Adapter
import app.framework.common.app.home.channel.ChannelCallbackHandler
import app.framework.common.app.payment.log.PaymentLogHelpersKt
import app.framework.common.app.search.FunctionConsumer
import app.bookshelf.AppHelpers
import com.elritix.data.RecommendRepository
import com.elritix.data.search.SearchDataRepository
import datasource.SearchDataSource
import group.deny.app.analytics.AnalyticsTracker
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.completable.j_2
import io.reactivex.internal.operators.flowable.k_2
import io.reactivex.internal.operators.observable.g0_2
import io.reactivex.internal.operators.observable.p0_2
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.f_2
import java.util.concurrent.TimeUnit
import mapper.EntityMapper
import schedulers.SchedulerHolder

/**
 * Holds the search state: the keyword, the page and three optional filters. Both the first-page
 * request here and SearchResultScrollListener read them.
 */
class SearchViewModel(
    repository: SearchDataRepository,
    recommendRepository: RecommendRepository
) : ViewModel() {

    val repository: SearchDataSource = repository

    val disposables = io.reactivex.disposables.a()

    init {
        // this subject is created but not kept
        io.reactivex.subjects.c_2<Any>()
    }

    val searchResultSubject = io.reactivex.subjects.f_2<Any>()

    val searchResultData = AppHelpers.createSubject("create(...)")
    val tagData = AppHelpers.createSubject("create(...)")
    val keyData = AppHelpers.createSubject("create(...)")
    var page = 0

    val publishSubject = PaymentLogHelpersKt.createSubject("create(...)")

    val suggestionData = AppHelpers.createSubject("create(...)")

    var keyword = ""

    /**
     * The sort filter sends its second element, while word count and status send their first
     * element, which may be null.
     */
    var sortFilter: Pair<Int?, String>? = null
    var wordCountRange: Pair<Int?, String>? = null
    var statusFilter: Pair<Int?, String>? = null
    var searchDisposable: ConsumerSingleObserver<*>? = null

    init {
        val recommend = EntityMapper.getRecommend(recommendRepository, "search_hint")
        val emptyAction = io.reactivex.internal.functions.c_2.d
        // the recommend subscription is not added to the disposables
        k_2(recommend, FunctionConsumer(13, SearchViewModelRequestRecommend1(this)), emptyAction).d()

        // Book-name suggestions come from suggestionData, and unlike the recommend subscription
        // above, this one is kept in disposables.
        val bookNames = p0_2(
            suggestionData,
            Function1Adapter(20, SearchViewModelObserveSearchBookNameSearchBookName1),
            1
        )
        val unit = TimeUnit.MILLISECONDS
        val scheduler = SchedulerHolder.scheduler
        // Both values are checked before they reach g0_2, and a missing one throws
        // NullPointerException naming it.
        if (unit == null) {
            throw NullPointerException("unit is null")
        }
        if (scheduler == null) {
            throw NullPointerException("scheduler is null")
        }
        val searchBookName = g0_2(bookNames, unit, scheduler)
        disposables.c(
            io.reactivex.internal.operators.observable.k_2(
                searchBookName,
                FunctionConsumer(14, SearchViewModelObserveSearchBookNameSearchBookName2(this)),
                emptyAction
            ).d()
        )
    }

    /**
     * A new search always starts from page 0, and searchResultSubject gets its value before the
     * request is built.
     */
    fun requestSearchResult(word: String) {
        page = 0
        searchResultSubject.onNext(okhttp3.m_2.x())
        val searchBook = repository.searchBook(
            word,
            page,
            null,
            null,
            null,
            "1,2,7",
            discrimination = true,
            sort = sortFilter?.second,
            wordLimit = wordCountRange?.first,
            writeStatus = statusFilter?.first
        )
        // The handler is given word itself, not the keyword field.
        val withResult = e_2(
            searchBook,
            FunctionConsumer(11, SearchViewModelRequestSearchResultSearchBook1(this, word)),
            1
        )
        val mapped = f_2(withResult, Function1Adapter(19, SearchViewModelRequestSearchResultSearchBook2), 2)
        val withFallback = j_2(mapped, 1, ChannelCallbackHandler(15), null)
        val disposable = e_2(
            withFallback,
            FunctionConsumer(12, SearchViewModelRequestSearchResultSearchBook4(this)),
            1
        ).h()
        disposables.c(disposable)
        // This logs once for each request, when it is issued, not when it completes.
        AnalyticsTracker.logSearch()
    }

    override fun onCleared() {
        disposables.e()
    }
}
