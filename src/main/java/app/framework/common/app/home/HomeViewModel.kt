package app.framework.common.app.home

import android.net.Uri
import androidx.lifecycle.ViewModel
import api.ApiResult
import app.bookshelf.AppHelpers
import app.framework.common.app.payment.log.createPublishSubject
import com.elritix.data.StoreDataRepository
import com.elritix.data.search.SearchDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import okhttp3.m_2
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException

/**
 * rankingId is sent as the recommend type. Creating the model immediately starts a home data
 * request.
 */
class HomeViewModel(
    private val storeRepository: StoreDataRepository,
    val rankingId: Int,
    private val searchRepository: SearchDataRepository
) : ViewModel() {

    private var page = 0
    private val disposables = CompositeDisposable()
    private val config = RepositoryProvider.getRankRepo()
    val bannerSubject = createPublishSubject("create(...)")
    val rankingSubject = AppHelpers.createSubject("create(...)")
    val recommendSubject = AppHelpers.createSubject("create(...)")
    private val tagSubject = AppHelpers.createSubject("create(...)")
    val homeSubject = createPublishSubject("create(...)")
    private val tagBookCache = mutableMapOf<String, List<Book>>()
    val tagBooksSubject = AppHelpers.createSubject("create(...)")
    private var appLink = ""

    private val lastData = ArrayList<Any>()
    private val cacheMap = mutableMapOf<Any, Any>()


    fun requestTagBooksResult(appLink: String) {
        val uri = Uri.parse(appLink.trim())
        val keyword = uri.getQueryParameter("keyword") ?: ""
        val scope = uri.getQueryParameter("section") ?: ""
        this.appLink = appLink
        // Results are cached by keyword only, so the same keyword under a different section reuses
        // the cached list. A hit emits and returns with no request. A miss first emits m_2.x().
        val books = tagBookCache[keyword]
        if (books != null) {
            tagBooksSubject.onNext(m_2.D(books))
            return
        } else {
            tagBooksSubject.onNext(m_2.x())
        }
        disposables.add(
            searchRepository.searchBookFirstPage(scope, keyword)
                .map { result ->
                    ApiResult().apply {
                        this.result = result.books
                        this.total = result.books.size
                        total_page = result.page_total
                    }
                }
                .retry(1) {
                    // The request is retried once, only for 5xx responses and for connection,
                    // socket, protocol or timeout failures. Other errors are not retried.
                    it is HttpException && it.code() >= 500 || it is ConnectException || it is SocketException || it is ProtocolServiceException || it is SocketTimeoutException
                }
                .doOnSuccess {
                    // Only a non-null result is cached, but the result is emitted either way.
                    it.result?.let { books ->
                        tagBookCache[keyword] = books
                    }
                    tagBooksSubject.onNext(it)
                }
                .subscribe()
        )
    }



    fun requestHomeData(isRefresh: Boolean) {

        disposables.add(
            storeRepository.getNewTypeStoreRecommend(
                isRefresh = isRefresh,
                type = rankingId
            )
                .map<ApiResult<ArrayList<Any>>> { mapHomePage(it).onBackground() }
                .onErrorReturn { getDataErrorMsg(it) }
                .doOnNext {
                    homeSubject.onNext(it)
                }
                .subscribe()
        )
    }

    fun updateRankingList(list: ArrayList<Any>) {
        // An empty list is ignored, which keeps the previous lastData and emits nothing.
        if (list.isNotEmpty()) {
            bannerSubject.onNext(m_2.D(list))
            lastData.clear()
            lastData.addAll(list)
        }
    }

    override fun onCleared() {
        page = 0
        appLink = ""
        // Clearing disposes every pending request, so no emissions arrive after the ViewModel is
        // cleared.
        disposables.clear()
    }

    /**
     * This init block follows all property initializers, so the subjects and disposables already
     * exist when the first request starts.
     */
    init {
        requestHomeData(false)
        val userRepo = RepositoryProvider.getUserRepo()
        disposables.add(userRepo.getUserBadgeV3().doOnSuccess { }.subscribe())
    }
}
