package app.framework.common.ui.bookdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.model2.SearchBook
import bc.Book
import bc.ErrorResult
import com.elritix.data.network.model.RewardTopThreeModel as RewardTopThree
import model.ShareInfo
import com.elritix.common.transform.ExceptionTransform.toResolvedError
import com.elritix.data.BookDataRepository
import com.elritix.data.BookShelfDataRepository
import com.elritix.data.search.SearchDataRepository
import data.Comment
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.RecommendBooks
import model.ReportBookInfo
import repository.ProfileRepository
import resource.Resource
import resource.ResourceState

/**
 * A book page's data: the book (from the server), whether it is in the user's library, the books
 * like it the user has not read, its author's other books, its fans, what a share of it sends and
 * what a report of a pirated copy offers. All of it loads when the page opens and again on
 * [loadBook].
 */
class BookDetailViewModel(
    private var bookId: Int,
    private val bookRepository: BookDataRepository,
    private val shelfRepository: BookShelfDataRepository,
    private val searchRepository: SearchDataRepository,
    private val profileRepository: ProfileRepository,
) : ViewModel() {
    private val disposables = CompositeDisposable()
    /** The requests for the book on show; showing another book ([loadBook]) cancels them. */
    private val bookDisposables = CompositeDisposable()
    private var favDisposable: Disposable? = null

    val book = BehaviorSubject.create<Book>()
    val bookError = PublishSubject.create<ErrorResult>()
    /** Whether the book is in the user's library; it follows the library as it changes. */
    val bookFav = BehaviorSubject.create<Boolean>()
    /** The library holds 100 books, so the book was not added. */
    val libraryFull = PublishSubject.create<Boolean>()
    val recommend = BehaviorSubject.create<RecommendBooks>()
    val otherBooks = BehaviorSubject.create<List<SearchBook>>()
    val shareInfo = BehaviorSubject.create<ShareInfo>()
    val rewardInfo = BehaviorSubject.create<RewardTopThree>()
    val reportBookInfo = BehaviorSubject.create<List<ReportBookInfo>>()

    /**
     * The page's comment rows, the ticket figures of its fans row, and votes on proofreading
     * notes: the program's server lists no comments of a book and gives no ticket figures, so
     * nothing fills the first two; a vote goes out when asked for.
     */
    val comments = BehaviorSubject.create<List<Comment>>()
    val deleteMessage = PublishSubject.create<Int>()
    val deleteResult = PublishSubject.create<Resource<Int>>()
    val extension = BehaviorSubject.create<String>()
    val clickVoteProofread = PublishSubject.create<Int>()
    val voteResult = PublishSubject.create<Resource<String>>()

    init {
        loadBook(bookId.toString())
    }

    private fun error(e: Throwable) = toResolvedError(e).let { ErrorResult(it.code, it.desc) }

    /** The page's book and everything around it, for the book [id] (the carousel may change it). */
    fun loadBook(id: String) {
        bookId = id.toInt()
        bookDisposables.clear()
        refreshDetail()
        refreshReward()
        favDisposable?.dispose()
        favDisposable = shelfRepository.getFavoriteBookShelf(bookId).subscribeOn(Schedulers.io())
            .subscribe({ bookFav.onNext(it.isNotEmpty()) }, { bookFav.onNext(false) })
        disposables.add(favDisposable!!)
        bookDisposables.add(
            bookRepository.getSimilarHotUnreadBook(bookId, 8).subscribeOn(Schedulers.io())
                .subscribe({ recommend.onNext(it) }, { })
        )
        bookDisposables.add(
            searchRepository.requestOtherBooks(bookId, 0).subscribeOn(Schedulers.io())
                .subscribe({ otherBooks.onNext(it) }, { })
        )
        bookDisposables.add(
            profileRepository.getShareInfo(bookId).subscribeOn(Schedulers.io())
                .subscribe({ shareInfo.onNext(it) }, { })
        )
        bookDisposables.add(
            bookRepository.getReportInfo(bookId).subscribeOn(Schedulers.io())
                .subscribe({ reportBookInfo.onNext(it) }, { })
        )
    }

    /** The book again from the server (its figures change after a gift). */
    fun refreshDetail() {
        bookDisposables.add(
            bookRepository.getBook(bookId, true)
                .subscribe({ book.onNext(it) }, { bookError.onNext(error(it)) })
        )
    }

    fun refreshReward() {
        bookDisposables.add(
            bookRepository.rewardTopThree(bookId).subscribeOn(Schedulers.io())
                .subscribe({ rewardInfo.onNext(it) }, { })
        )
    }

    fun addToLibrary() {
        disposables.add(
            shelfRepository.addToDefaultLibrary(bookId).subscribeOn(Schedulers.io())
                .subscribe({ }, {
                    // -3: the library already holds 100 books.
                    val error = error(it)
                    if (error.code == -3) libraryFull.onNext(true) else bookError.onNext(error)
                })
        )
    }

    fun voteProofread(id: Int) {
        disposables.add(
            bookRepository.coreStore.network.api.voteChapterProofread(id, "1").subscribeOn(Schedulers.io())
                .subscribe({ voteResult.onNext(Resource(ResourceState.Success, it.message)) }, {
                    val error = error(it)
                    voteResult.onNext(Resource(ResourceState.Error(error.code, error.desc), null))
                })
        )
    }

    override fun onCleared() {
        disposables.dispose()
        bookDisposables.dispose()
    }

    class Factory(private val bookId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = BookDetailViewModel(
            bookId,
            RepositoryProvider.getBookRepo(),
            RepositoryProvider.getBookShelfRepo(),
            RepositoryProvider.getSearchRepo(),
            RepositoryProvider.getProfileRepo(),
        ) as T
    }
}
