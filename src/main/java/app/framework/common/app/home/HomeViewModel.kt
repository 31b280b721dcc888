package app.framework.common.app.home

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.model2.PersonalizedBook
import model.PersonalizedBoard
import model.PersonalizedBooks
import app.model2.SearchBook
import app.model2.StoreRecommend
import app.model2.UserNotificationState
import com.elritix.data.StoreDataRepository
import com.elritix.data.search.SearchDataRepository
import com.elritix.domain.model.State
import group.deny.english.injection.RepositoryProvider
import security.Md5Utils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import result.ApiResult
import retrofit2.HttpException
import java.net.ConnectException
import java.net.ProtocolException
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
    /** The home blocks (HomeDataSubscriber), and each block update after a ranking change. */
    val bannerSubject = BehaviorSubject.create<ApiResult<List<StoreRecommend>>>()
    /** Pages of "more recommends" under the blocks. */
    val rankingSubject = PublishSubject.create<ApiResult<*>>()
    /** New books for the personalized block. */
    val recommendSubject = PublishSubject.create<PersonalizedBook>()
    /** The same results as the typed boards that HomeController.changePersonalizedBook takes. */
    val personalized: Observable<PersonalizedBooks> = recommendSubject.map { PersonalizedBooks(it.list.filterIsInstance<PersonalizedBoard>()) }
    /** Errors of the ranking requests, for a toast. */
    val tagSubject = PublishSubject.create<ApiResult<*>>()
    /** The user's notification state. */
    val homeSubject = BehaviorSubject.create<UserNotificationState>()
    val tagBookCache = mutableMapOf<String, List<SearchBook>>()
    /** The books of the selected top tag. */
    val tagBooksSubject = PublishSubject.create<ApiResult<List<SearchBook>>>()
    /** The app link of the top tag last asked for. */
    var appLink = ""
    /** Index in the home blocks of the top-tag block whose books are asked for. */
    var topTagPosition = 0

    val lastData = ArrayList<StoreRecommend>()
    val cacheMap = mutableMapOf<Any, Any>()


    fun requestTagBooksResult(appLink: String) {
        val uri = Uri.parse(appLink.trim())
        val keyword = uri.getQueryParameter("keyword") ?: ""
        val scope = uri.getQueryParameter("section") ?: ""
        this.appLink = appLink
        // Results are cached by section and keyword, so each section keeps its own list.
        // A hit emits and returns with no request. A miss first emits loading.
        val cacheKey = "$scope\n$keyword"
        val books = tagBookCache[cacheKey]
        if (books != null) {
            tagBooksSubject.onNext(ApiResult.success(books))
            return
        } else {
            tagBooksSubject.onNext(ApiResult.loading())
        }
        disposables.add(
            searchRepository.searchBookFirstPage(scope, keyword)
                .map(TagBooksSearchMapper)
                .retry(1) {
                    // The request is retried once, only for 5xx responses and for connection,
                    // socket, protocol or timeout failures. Other errors are not retried.
                    it is HttpException && it.code() >= 500 || it is ConnectException || it is SocketException || it is ProtocolException || it is SocketTimeoutException
                }
                .subscribe(TagBooksResultHandler(this, cacheKey)) { tagBooksSubject.onNext(HomeDataErrorMapper(it)) }
        )
    }



    fun requestHomeData(isRefresh: Boolean) {
        // A first load shows the loading state; a refresh keeps the blocks on screen.
        if (!isRefresh) bannerSubject.onNext(ApiResult.loading())
        disposables.add(
            storeRepository.getNewTypeStoreRecommend(
                null,
                isRefresh,
                rankingId
            )
                .map(HomeDataMapper(this))
                .onErrorReturn(HomeDataErrorMapper)
                .subscribe(HomeDataSubscriber(this))
        )
    }

    /** Loads the books of the ranking tab rankId for the block at index (the cached ones when loaded before). */
    fun requestRankingList(index: Int, rankId: Int) {
        @Suppress("UNCHECKED_CAST")
        val cached = cacheMap[rankId] as List<app.model2.Book>?
        if (cached != null) {
            RankingListUpdater(this, index, rankId)(cached)
            return
        }
        disposables.add(
            config.listRankingBook2(0, 1, null, rankId.toString())
                .map(RankingListMapper(this, rankId))
                .subscribe(RankingListUpdater(this, index, rankId), RankingErrorHandler(this, index))
        )
    }

    /** Loads the next page of the selected ranking tab of the block at index. */
    fun requestNextPageRankingList(index: Int, recommend: StoreRecommend) {
        val tab = recommend.rankTitleList.firstOrNull { it.selected } ?: return
        val nextPage = tab.page + 1
        disposables.add(
            config.listRankingBook2(0, nextPage, null, tab.id.toString())
                .map(NextPageRankingMapper(this, tab.id))
                .subscribe(NextPageRankingUpdater(this, index, tab.id, nextPage), NextPageErrorHandler(this, index))
        )
    }

    /** Loads the next "more recommends" page, after the offset books already shown. */
    fun requestMoreRecommends(offset: Int) {
        disposables.add(
            storeRepository.getChannelMoreRecommend(offset, null, rankingId.toString(), null)
                .map(RecommendRequestMapper)
                .onErrorReturn(HomeDataErrorMapper)
                .subscribe(RecommendResultHandler(this))
        )
    }

    /** Asks for other books for the personalized block (its "change" button). */
    fun changePersonalizedData(remark: String) {
        val lastBookId = lastData.firstOrNull(RecommendRemarkPredicate)?.books?.lastOrNull()?.id?.toString() ?: ""
        val timestamp = System.currentTimeMillis()
        val authToken = Md5Utils.getMD5("${core.ApiConfig.DEVICE_ID}YOUR_SALT$timestamp")
        disposables.add(
            storeRepository.personalizedBookList(null, true, timestamp, authToken, lastBookId)
                .subscribe(PersonalizedDataHandler(this)) { tagSubject.onNext(HomeDataErrorMapper(it)) }
        )
    }

    fun updateRankingList(list: List<StoreRecommend>) {
        // An empty list is ignored, which keeps the previous lastData and emits nothing.
        if (list.isNotEmpty()) {
            bannerSubject.onNext(ApiResult.success(list))
            lastData.clear()
            lastData.addAll(list)
        }
    }

    public override fun onCleared() {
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
        disposables.add(userRepo.getUserBadgeV3().subscribe(UserBadgeHandler(this)) { })
    }
}
