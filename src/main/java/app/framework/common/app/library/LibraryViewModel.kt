package app.framework.common.app.library

import androidx.lifecycle.ViewModel
import androidx.work.ExistingWorkPolicy
import app.util.ViewFinder
import core.WorkScheduler

import com.elritix.data.BookDataRepository
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookShelfDataRepository
import com.elritix.data.RecommendRepository
import com.elritix.data.SystemDataRepository

import group.deny.english.injection.RepositoryProvider

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import app.model2.ActOperationResult
import app.model2.ExtendBookShelf
import app.model2.RecommendResult

/**
 * 书架 ViewModel：创建时请求书架、活动运营信息与书架评分书籍。
 */
class LibraryViewModel(
    val bookRepository: BookDataRepository,
    val recommendRepository: RecommendRepository,
    val systemRepository: SystemDataRepository,
    val benefitsRepository: BenefitsDataRepository,
) : ViewModel() {

    val disposables = CompositeDisposable()

    /** The shelf as listed: grade books (bookId -1) first unless skipGradeMerge, then folders and books. */
    val bookshelfSubject: BehaviorSubject<List<ExtendBookShelf>> = BehaviorSubject.create()
    val reloadSubject: PublishSubject<Boolean> = PublishSubject.create()
    /** The grade books (recommendations shown among the shelf), once fetched. */
    val gradeBookSubject: PublishSubject<List<ExtendBookShelf>> = PublishSubject.create()
    /** The act operations (banners) of the library page. */
    val actOperationSubject: BehaviorSubject<ActOperationResult> = BehaviorSubject.create()
    /** Whether the shelf holds more than 100 books. */
    val hasOverLimitSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /** Emits once a delete of shelf books has finished. */
    val deleteResult: PublishSubject<Boolean> = PublishSubject.create()
    val userRepository: BookShelfDataRepository = RepositoryProvider.getBookShelfRepo()
    /** The shelf repository that shelf books are removed through. */
    val libraryRepository: BookShelfDataRepository get() = userRepository

    val shelfBooks = ArrayList<ExtendBookShelf>()
    val gradeBookShelf = ArrayList<ExtendBookShelf>()
    /** Set while grade books must stay out of the list (edit mode). */
    var skipGradeMerge = false

    var initialized = false
    var recommendResult: RecommendResult? = null

    val selectedBooks = ArrayList<Any>()

    /**
     * Runs after all the property initializers above it, so the subjects and repositories exist
     * before the requests start.
     */
    init {
        requestBookshelf()
        requestActOperation()
        requestBookGradeBook()
    }

    /**
     * Runs when the ViewModel is cleared and disposes every subscription.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    fun requestActOperation() {
        // Activity operation info is requested with 18; errors are only printed.
        disposables.add(
            benefitsRepository.requestActOperation(18)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    LibraryViewModelRequestActOperationSubscribe1(this),
                    LibraryViewModelRequestActOperationSubscribe2,
                ),
        )
    }

    /**
     * Each call passes a new subscription to disposables. Earlier subscriptions are not replaced
     * here.
     */
    fun requestBookshelf() {
        disposables.add(
            userRepository.getBookShelfAll()
                .subscribe(LibraryViewModelRequestBookshelfSubscribe1(this)) { it.printStackTrace() },
        )
    }

    fun requestBookGradeBook() {
        // Without store items no request is made, and gradeBookSubject never emits.
        if (!RepositoryProvider.hasStoreItems()) {
            return
        }
        disposables.add(
            userRepository.getShelfGradeBook()
                .subscribeOn(Schedulers.io())
                .subscribe({ grades -> grades?.let(LibraryViewModelRequestBookGradeBookSubscribe1(this)) }) { it.printStackTrace() },
        )
    }

    /** The grade book (recommendation row) is not wanted: it leaves the list and the server is told. */
    fun markUnlike(book: ExtendBookShelf) {
        gradeBookShelf.remove(book)
        bookshelfSubject.onNext(if (skipGradeMerge) shelfBooks.toList() else gradeBookShelf + shelfBooks)
        disposables.add(
            userRepository.markUnlikeRecommendBook(book.bookShelf.key.toIntOrNull() ?: 0)
                .subscribeOn(Schedulers.io())
                .subscribe(LibraryViewModelMarkUnlikeSubscribe1) { it.printStackTrace() },
        )
    }

    /** Removes the books from the shelf (and, with clearCache, their downloaded content). */
    fun deleteBooks(bookIds: LinkedHashSet<Int>, clearCache: Boolean) {
        disposables.add(
            Completable.fromAction(app.framework.common.app.history.DeleteBooksTask(this, bookIds, clearCache))
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The server gets the shelf without them with the next push.
                    WorkScheduler.enqueueUniqueWork(
                        "BookshelfPushWorker", null, ViewFinder.workManager, "BookshelfPushWorker", ExistingWorkPolicy.REPLACE
                    )
                    deleteResult.onNext(true)
                }) { it.printStackTrace() },
        )
    }

    /** The recommendation for the library's recommend dialog, once its books are stored. */
    val recommendDialogSubject: BehaviorSubject<RecommendResult> = BehaviorSubject.create()
    /** The recommendation listed on the library page. */
    val recommendListSubject: BehaviorSubject<RecommendResult> = BehaviorSubject.create()
}
