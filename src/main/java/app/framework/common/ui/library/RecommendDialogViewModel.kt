/*
 * Saves a given list of books to the bookcase and tracks which book ids are already on the shelf,
 * for a recommend dialog. On construction, two streams start. The first adds every given book in
 * one batch call, and its result and errors are both discarded. The second maps each shelf
 * emission to book ids and pushes them into selectedIdsSubject. addToLibrary adds one book and
 * reports only the error code -3 through alreadyInLibrarySubject. All subscriptions share one
 * CompositeDisposable, which is disposed in onCleared.
 */
package app.framework.common.ui.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.BookDataRepository
import com.elritix.data.BookRepository
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.Book

class RecommendDialogViewModel(
    private val books: List<Book>,
    private val repository: BookDataRepository,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val bookRepository: BookRepository = RepositoryProvider.getLibraryRepository()
    /**
     * As a BehaviorSubject, it replays the latest id list to observers that subscribe after the
     * shelf has already emitted.
     */
    val selectedIdsSubject: BehaviorSubject<List<Int>> = BehaviorSubject.create()
    val alreadyInLibrarySubject: PublishSubject<Boolean> = PublishSubject.create()

    init {
        // Saves the ids of the given books, if there are any
        val tmp = Single.create<List<Book>> { emitter -> emitter.onSuccess(books) }
            .filter { it.isNotEmpty() }
            .map { it.map { book -> book.id } }
            .flatMapSingle { repository.addBatchToBookcase(it.toIntArray(), true) }
        disposables.add(tmp
            .subscribe({}, {}))

        val inLibrary = bookRepository.getBookShelf().subscribeOn(Schedulers.io())
            .map { it.map { item -> item.book.bookId } }
            .doOnNext { selectedIdsSubject.onNext(it) }
        disposables.add(inLibrary.subscribe())

    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun addToLibrary(number: Int) {
        val subscribe = bookRepository.addToBookcase(number).subscribeOn(Schedulers.io())
            .doOnError {
                // Only error code -3 is forwarded. Every other error, and success, ends silently
                // in the empty subscribe handlers.
                if (it.errorCode() == -3) {
                    alreadyInLibrarySubject.onNext(true)
                }
            }.subscribe({}, {})
        disposables.add(subscribe)
    }

    class BooksViewModelFactory(
        private val books: List<Book>,
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other requested ViewModel class falls through to the exception below.
            if (modelClass.isAssignableFrom(RecommendDialogViewModel::class.java)) {
                return RecommendDialogViewModel(
                    books,
                    RepositoryProvider.getBookRepository()
                ) as T
            }
            throw ClassCastException("not ActionTypeSixViewModel class")
        }
    }

}
