package app.framework.common.app.exclusive

import androidx.core.net.toUri
import androidx.core.splashscreen.b_2
import androidx.lifecycle.ViewModel
import app.framework.common.app.payment.log.createPublishSubject
import com.elritix.data.RankDataRepository
import com.elritix.data.StoreDataRepository
import com.elritix.data.search.SearchDataRepository
import datasource.SearchDataSource
import group.deny.english.injection.RepositoryProvider
import helpers.createSubject
import io.reactivex.disposables.a
import io.reactivex.internal.functions.c_2
import io.reactivex.internal.operators.completable.j_2
import io.reactivex.internal.operators.flowable.a0_2
import io.reactivex.internal.operators.flowable.k_2
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.f_2
import okhttp3.m_2
import repository.Repository

class ExclusiveViewModel constructor(
    storeRepository: StoreDataRepository,
    private val channelId: String,
    searchRepository: SearchDataRepository,
) : ViewModel() {

    private val storeRepository: Repository = storeRepository

    private val searchRepository: SearchDataSource = searchRepository

    private val disposables: a = a()

    private val settings: RankDataRepository = RepositoryProvider.getRankRepo()

    val homeDataSubject = createPublishSubject("create(...)")

    val sectionSubject = createSubject("create(...)")

    val loadingSubject = createSubject("create(...)")

    val searchCache = LinkedHashMap<String, List<Any>>()

    val tagBooksSubject = createSubject("create(...)")

    val loadedBooks = ArrayList<Any>()

    val pageCache: MutableMap<String, Any> = mutableMapOf()

    private var page = 0

    private var currentAppLink: String = ""

    /**
     * Each resource from the exclusive recommend request goes to loadingSubject. Non-empty lists
     * also reach homeDataSubject through publishBooks.
     */
    fun requestHomeData(useCache: Boolean) {
        val homeData = storeRepository.getExclusiveRecommend(channelId, null, useCache)
        // The loaded modules become the displayed item list.
        val items = a0_2(homeData, FunctionAdapter(0) { modules ->
            val books = ArrayList<Any>(modules as Collection<Any>)
            publishBooks(books)
            m_2.D(books)
        }, 1)
        val recovered = a0_2(items, FunctionAdapter(1) { m_2.x() }, 0)
        val subscription = k_2(recovered, FunctionAdapter(7) { loadingSubject.onNext(it) }, c_2.d).d()
        // Held in disposables so onCleared can drop it.
        disposables.c(subscription)
    }

    fun requestTagBooksResult(appLink: String) {
        currentAppLink = appLink
        val uri = appLink.trim().toUri()
        // A missing query parameter becomes an empty string and is used as-is.
        val keyword = uri.getQueryParameter("keyword") ?: ""
        val section = uri.getQueryParameter("section") ?: ""
        // The cache is keyed by keyword alone, so a hit ignores the section.
        val books = searchCache[keyword]
        if (null != books) {
            tagBooksSubject.onNext(m_2.D(books))
        } else {
            // Observers receive m_2.x() before the search starts.
            tagBooksSubject.onNext(m_2.x())
            val searchBook = e_2(
                j_2(
                    f_2(
                        searchRepository.searchBookFirstPage(section, keyword),
                        FunctionAdapter(3) { result -> m_2.D(result as List<Any>) },
                        2
                    ),
                    1,
                    b_2(12),
                    null
                ),
                FunctionAdapter(9) { resource -> tagBooksSubject.onNext(resource) },
                1
            ).h()
            disposables.c(searchBook)
        }
    }

    fun publishBooks(books: ArrayList<Any>) {
        // An empty list is neither emitted nor stored, so the previous books stay.
        if (books.isNotEmpty()) {
            homeDataSubject.onNext(m_2.D(books))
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
        disposables.e()
    }

    init {
        // The first load bypasses the cache, while refresh requests with useCache = true.
        requestHomeData(false)
    }
}
