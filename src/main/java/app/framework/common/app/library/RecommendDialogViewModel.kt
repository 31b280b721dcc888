/*
 * Backs the recommendation dialog with shelf data: on creation it stores the recommended books
 * through bookRepository and loads the bookshelf on the io scheduler, handing the mapped ids to
 * loadingSubject, and addToLibrary later adds a single book. Every subscription goes into
 * disposables, which onCleared disposes, so no callback outlives the view model.
 */
package app.framework.common.app.library

import androidx.lifecycle.ViewModel
import com.elritix.data.BookDataRepository
import com.elritix.data.BookShelfDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model2.Book

class RecommendDialogViewModel constructor(
    val bookRepository: BookDataRepository,
    val books: List<Book>,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val repository: BookShelfDataRepository = RepositoryProvider.getBookShelfRepo()
    /**
     * A BehaviorSubject replays the latest id list, so a view that subscribes after the shelf has
     * loaded still receives it.
     */
    val loadingSubject: BehaviorSubject<List<Int>> = BehaviorSubject.create()
    val resultSubject: PublishSubject<Boolean> = PublishSubject.create()

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * An add refused because the shelf is full publishes true on resultSubject. A successful add
     * publishes nothing.
     */
    fun addToLibrary(id: Int) {
        // Only the error path does anything, through AddToLibraryErrorHandler; the success
        // callback is empty.
        val subscribe = repository.addToDefaultLibrary(id)
            .subscribeOn(Schedulers.io())
            .subscribe({}, AddToLibraryErrorHandler(this))
        disposables.add(subscribe)
    }

    init {
        // Store the recommended books locally
        disposables.add(
            Single.fromCallable { books }
                .filter { it.isNotEmpty() }
                .map { it.toList() }
                .doOnSuccess { bookRepository.saveBooks(it) }
                .subscribe()
        )
        // Publish the ids of the books already on the shelf
        disposables.add(
            repository.getBookShelf()
                .subscribeOn(Schedulers.io())
                .map(ShelfBookIdsMapper)
                .subscribe(LoadingSubjectForwarder(this)) { it.printStackTrace() }
        )
    }
}
