/*
 * Loads a book's data from the repositories and pushes it into Rx subjects that the catalog page
 * observes. On creation it follows the user stream, loads the book and then its chapter list, and
 * reads the cached chapter ids. Subscription chapter ids load only when requestSubscriptionIds is
 * called. Failures to load the book or the chapter list are sent to errorSubject as error
 * Resources with null data. Every subscription goes into one CompositeDisposable, which onCleared
 * disposes.
 */
package app.framework.common.ui.bookdetail.index

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ErrorMapper
import group.deny.english.injection.RepositoryProvider
import bc.Book
import bc.cachedChapterCount
import app.model2.Chapter as ChapterItem
import bc.SubscriptionChapterIds
import bc.UserInfo
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import resource.Resource
import resource.ResourceState

class CatalogViewModel(
    private val bookId: Int,
    private val userRepository: UserDataRepository,
    private val bookRepository: BookDataRepository
) : ViewModel() {

    /**
     * Holds the nested chapter-list subscriptions too, so all of them are cancelled together.
     */
    private val disposables = CompositeDisposable()

    init {
        RepositoryProvider.getBookRepo()
    }

    /**
     * These BehaviorSubjects replay their latest value, so a page that subscribes late still gets
     * the current book, chapters and ids.
     */
    val bookSubject = BehaviorSubject.create<Book>()

    val catalogSubject = BehaviorSubject.create<List<ChapterItem>>()

    val cachedChapterIdsSubject = BehaviorSubject.create<Set<String>>()

    val subscriptionIdsSubject = BehaviorSubject.create<SubscriptionChapterIds>()

    val userSubject = BehaviorSubject.create<UserInfo>()

    /**
     * Unlike the others, errors are not replayed: only observers subscribed at the moment of
     * failure see them.
     */
    val errorSubject = PublishSubject.create<Resource<Boolean>>()

    init {
        disposables.add(
            userRepository.rxUser()
                .doOnNext { userSubject.onNext(it) }
                .doOnNext { }
                .subscribe()
        )
        observerBook(false)

        // 缓存
        disposables.add(
            bookRepository.getCachedChapterIds(bookId)
                .doOnNext { cachedChapterIdsSubject.onNext(it.map(Int::toString).toSet()) }
                .onErrorReturnItem(emptyList())
                .subscribe()
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * 获取书籍信息，并据此加载目录
     * */
    private fun observerBook(forceRefresh: Boolean) {
        disposables.add(
            bookRepository.getBook(bookId, forceRefresh)
                .doOnSuccess {
                    bookSubject.onNext(it)
                    // The chapter list is refreshed when the counts differ or a refresh is forced.
                    // For example, 120 chapters with 118 cached gives true.
                    val resourceState =
                        it.chapterCount != it.cachedChapterCount || forceRefresh
                    // Each book emission starts a new chapter-list request.
                    disposables.add(
                        bookRepository.getBookDetail(bookId, resourceState)
                            .doOnSuccess { catalogSubject.onNext(it) }
                            .doOnError {
                                errorSubject.onNext(
                                    Resource(
                                        ResourceState.Error(
                                            ErrorMapper.code(it),
                                            ErrorMapper.desc(it)
                                        ),
                                        null
                                    )
                                )
                            }.subscribe()
                    )
                }.subscribe({}, {
                    // A failed book load is reported the same way, so the page can offer a retry.
                    errorSubject.onNext(Resource(ResourceState.Error(ErrorMapper.code(it), ErrorMapper.desc(it)), null))
                })
        )
    }

    // The catalog page reads the results and asks for them under these names.
    val bookUpdateEvent get() = bookSubject
    /**
     * These aliases return the same subject instances, not copies.
     */
    val chapterListUpdateEvent get() = catalogSubject
    val tags get() = cachedChapterIdsSubject
    val completions get() = subscriptionIdsSubject

    /**
     * Each call adds new subscriptions. With true it reloads both the book and the chapter list.
     */
    fun fetchChapters(forceRefresh: Boolean) = observerBook(forceRefresh)

    /** The chapters the user unlocked in the book. */
    fun requestSubscriptionIds() {
        disposables.add(
            bookRepository.getSubscriptionChapterIds(bookId)
                .subscribe({ subscriptionIdsSubject.onNext(it) }, {})
        )
    }

    class Factory(private val bookId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any requested class that CatalogViewModel can be assigned to gets a new instance for
            // this bookId. Every other class throws.
            if (modelClass.isAssignableFrom(CatalogViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return CatalogViewModel(
                    bookId,
                    RepositoryProvider.getUserRepo(),
                    RepositoryProvider.getBookRepo()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
