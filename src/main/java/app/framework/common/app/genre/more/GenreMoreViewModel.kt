package app.framework.common.app.genre.more

import androidx.lifecycle.ViewModel
import group.deny.english.injection.RepositoryProvider
import app.bookshelf.AppHelpers
import io.reactivex.disposables.a
import app.model2.SearchResult
import okhttp3.m_2

/**
 * Pages search results for one groupId. The first page goes to genreListSubject, later pages to
 * moreResultSubject, and the filter options to searchFilterSubject.
 */
class GenreMoreViewModel(val groupId: String) : ViewModel() {
    private val disposables = a()

    private val repository = RepositoryProvider.searchRepo

    val genreListSubject = AppHelpers.createSubject("create(...)")

    private var page: Int = 0

    var categoryFilter: Pair<*, *>? = null

    var sortFilter: Pair<*, *>? = null

    val moreResultSubject = AppHelpers.createSubject("create(...)")

    val searchFilterSubject = AppHelpers.createSubject("create(...)")

    init {
        // Both the first list load and the filter options request start as soon as the view model
        // is created. A failed filter request emits m_2.j() instead of an error.
        loadGenreList()
        // 加载筛选条件
        disposables.c(
            repository
                .searchAuthors(0, true, groupId = groupId)
                .map { m_2.D(it) }
                .onErrorReturn { m_2.j() }
                .doOnSuccess { searchFilterSubject.onNext(it) }
                .subscribe()
        )
    }

    override fun onCleared() {
        disposables.e()
    }

    fun loadGenreList() {
        page = 0
        // Observers receive m_2.x() before the request starts, and it stays the latest value until
        // the result arrives.
        genreListSubject.onNext(m_2.x())
        disposables.c(
            repository
                .searchBook(
                    page,
                    groupId = groupId,
                    categoryId = categoryFilter?.first as Int?,
                    sortId = sortFilter?.first as Int?
                )
                .map {
                    // Zero results emit m_2.m(), a negative totalPages emits m_2.j(), and anything
                    // else emits m_2.D with the result. Request errors also emit m_2.j().
                    if (it.totalResults == 0) {
                        m_2.m<SearchResult>()
                    } else {
                        if (it.totalPages != null && it.totalPages!! < 0) {
                            m_2.j<SearchResult>()
                        } else {
                            m_2.D(it)
                        }
                    }
                }
                .onErrorReturn { m_2.j() }
                .doOnSuccess {
                    genreListSubject.onNext(it)
                    page = (it.data as SearchResult?)?.totalPages ?: 0
                }
                .subscribe()
        )
    }

    /**
     * Unlike loadGenreList, this does not reset page and has no zero-results case, so an empty
     * page still goes out through m_2.D.
     */
    fun requestMoreResult() {
        disposables.c(
            repository
                .searchBook(
                    page,
                    groupId = groupId,
                    categoryId = categoryFilter?.first as Int?,
                    sortId = sortFilter?.first as Int?
                )
                .map {
                    if (it.totalPages != null && it.totalPages!! < 0) {
                        m_2.j<SearchResult>()
                    } else {
                        m_2.D(it)
                    }
                }
                .onErrorReturn { m_2.j() }
                .doOnSuccess {
                    moreResultSubject.onNext(it)
                    page = (it.data as SearchResult?)?.totalPages ?: 0
                }
                .subscribe()
        )
    }
}
