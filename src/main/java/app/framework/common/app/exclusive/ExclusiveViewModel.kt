package app.framework.common.app.exclusive

import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import app.model2.SearchBook
import app.model2.StoreRecommend
import com.elritix.data.RankDataRepository
import com.elritix.data.StoreDataRepository
import com.elritix.data.search.SearchDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import result.ApiResult

class ExclusiveViewModel constructor(
    private val storeRepository: StoreDataRepository,
    private val channelId: String,
    private val searchRepository: SearchDataRepository,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val settings: RankDataRepository = RepositoryProvider.getRankRepo()

    /** The channel's blocks. */
    val homeDataSubject = BehaviorSubject.create<ApiResult<List<StoreRecommend>>>()

    /** Pages of more books under the blocks (UpdateBookList). */
    val sectionSubject = PublishSubject.create<ApiResult<*>>()

    /** Errors of the block requests. */
    val loadingSubject = PublishSubject.create<ApiResult<*>>()

    val searchCache = LinkedHashMap<String, List<SearchBook>>()

    /** The books of the selected top tag. */
    val tagBooksSubject = PublishSubject.create<ApiResult<List<SearchBook>>>()

    val loadedBooks = ArrayList<StoreRecommend>()

    val pageCache: MutableMap<Any, Any> = mutableMapOf()

    private var page = 0

    /** The app link of the top tag last asked for. */
    var currentAppLink: String = ""

    /** Index in the blocks of the top-tag block whose books are asked for. */
    var topTagPosition = 0

    /**
     * Each resource from the exclusive recommend request goes to homeDataSubject; loaded blocks
     * are kept for the ranking updates.
     */
    fun requestHomeData(useCache: Boolean) {
        val homeData = storeRepository.getExclusiveRecommend(channelId, null, useCache)
            .map(HomeDataMapper(this))
            .onErrorReturn(HomeDataErrorMapper)
            .subscribe(HomeDataPublisher(this))
        // Held in disposables so onCleared can drop it.
        disposables.add(homeData)
    }

    fun requestTagBooks(appLink: String) {
        currentAppLink = appLink
        val uri = appLink.trim().toUri()
        // A missing query parameter becomes an empty string and is used as-is.
        val keyword = uri.getQueryParameter("keyword") ?: ""
        val section = uri.getQueryParameter("section") ?: ""
        // The cache is keyed by keyword alone, so a hit ignores the section.
        val books = searchCache[keyword]
        if (null != books) {
            tagBooksSubject.onNext(ApiResult.success(books))
        } else {
            // Observers receive loading before the search starts.
            tagBooksSubject.onNext(ApiResult.loading())
            val searchBook = searchRepository.searchBookFirstPage(section, keyword)
                .map(TagBooksFilter)
                .retry(1)
                .subscribe(TagBooksPublisher(this, keyword)) { tagBooksSubject.onNext(HomeDataErrorMapper(it)) }
            disposables.add(searchBook)
        }
    }

    /** Loads the books of the ranking tab rankId for the block at index (the cached ones when loaded before). */
    fun requestRankingList(index: Int, rankId: Int) {
        @Suppress("UNCHECKED_CAST")
        val cached = pageCache[rankId] as List<app.model2.Book>?
        if (cached != null) {
            RankingTitleUpdater(this, index, rankId)(cached)
            return
        }
        disposables.add(
            settings.listRankingBook2(0, 1, null, rankId.toString())
                .map(RankingListMapper(this, rankId))
                .subscribe(RankingTitleUpdater(this, index, rankId), RankingRetryHandler(this, index))
        )
    }

    /** Loads the next page of the selected ranking tab of the block at index. */
    fun requestNextPageRankingList(index: Int, recommend: StoreRecommend) {
        val tab = recommend.rankTitleList.firstOrNull { it.selected } ?: return
        val nextPage = tab.page + 1
        disposables.add(
            settings.listRankingBook2(0, nextPage, null, tab.id.toString())
                .map(NextPageRankMapper(this, tab.id))
                .subscribe(NextPageTitleUpdater(this, index, tab.id, nextPage), NextPageRetryHandler(this, index))
        )
    }

    /** Loads the channel's next books, after the offset ones already shown. */
    fun requestMoreRecommends(offset: Int = 0) {
        disposables.add(
            storeRepository.getStoreMoreRecommend(offset, null, channelId, null)
                .map(RecommendFilter)
                .onErrorReturn(HomeDataErrorMapper)
                .subscribe(RecommendPublisher(this))
        )
    }

    fun publishBooks(books: List<StoreRecommend>) {
        // An empty list is neither emitted nor stored, so the previous books stay.
        if (books.isNotEmpty()) {
            homeDataSubject.onNext(ApiResult.success(books))
            loadedBooks.clear()
            loadedBooks.addAll(books)
        }
    }

    /**
     * Only paging, the app link and subscriptions are reset. searchCache and loadedBooks are left
     * as they are.
     */
    public override fun onCleared() {
        page = 0
        currentAppLink = ""
        disposables.clear()
    }

    init {
        // The first load bypasses the cache, while refresh requests with useCache = true.
        requestHomeData(false)
    }
}
