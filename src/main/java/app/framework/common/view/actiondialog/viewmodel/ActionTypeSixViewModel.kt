package app.framework.common.view.actiondialog.viewmodel

import androidx.lifecycle.ViewModel
import com.elritix.data.BookDataRepository
import com.elritix.data.BookShelfDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.userpop.data.UserActionPopActionDetail
import app.model2.Book

class ActionTypeSixViewModel(
    private val bookRepository: BookDataRepository,
    private val detail: UserActionPopActionDetail
) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val dataStore: BookShelfDataRepository = RepositoryProvider.getBookShelfRepo()

    /** The ids of the popup's books that are on the shelf. */
    val stateSubject: BehaviorSubject<List<Int>> = BehaviorSubject.create()

    /** Emits when adding a book to the shelf failed. */
    val eventSubject: PublishSubject<Boolean> = PublishSubject.create()


    init {
        saveBooks()
        requestBookshelf()
    }

    /**
     * No scheduler is given, so this runs on the calling thread: the popup's books are stored
     * locally during init, so that adding one to the shelf finds its row.
     */
    private fun saveBooks() {
        // An empty book list stores nothing.
        val subscribe = Single.fromCallable { detail.books.map { it as Book } }
            .filter { it.isNotEmpty() }
            .doOnSuccess {
                bookRepository.saveBooks(it)
            }
            .subscribe()
        disposables.add(subscribe)
    }

    private fun requestBookshelf() {
        val subscribe = dataStore.getBookShelf()
            .subscribeOn(Schedulers.io())
            .subscribe({ shelf ->
                // Emits the ids of the books on the shelf, again on every shelf change; load
                // errors are only printed and emit nothing.
                stateSubject.onNext(shelf.map { it.bookShelf.bookId })
            }, {
                it.printStackTrace()
            })
        disposables.add(subscribe)
    }

    override fun onCleared() = disposables.dispose()

    fun addToLibrary(bookId: Int) {
        // Runs on the io scheduler. Only a failure is reported, as false; success emits
        // nothing on eventSubject.
        val subscribe = dataStore.addToDefaultLibrary(bookId)
            .subscribeOn(Schedulers.io())
            .doOnError {
                eventSubject.onNext(false)
            }
            .subscribe()
        disposables.add(subscribe)
    }
}
