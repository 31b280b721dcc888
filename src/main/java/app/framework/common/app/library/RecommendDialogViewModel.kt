package app.framework.common.app.library

import app.bookshelf.createSubject
import androidx.lifecycle.ViewModel
import app.framework.common.app.payment.log.createPublishSubject
import com.elritix.data.BookDataRepository
import com.elritix.data.BookShelfDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import app.model2.Book
import uc.AppSchedulers

/**
 * On creation, saves the recommended books through bookRepository and publishes the shelf's book
 * ids on loadingSubject.
 */
class RecommendDialogViewModel constructor(
    private val bookRepository: BookDataRepository,
    private val books: List<Book>,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val repository: BookShelfDataRepository = RepositoryProvider.getBookShelfRepo()
    val loadingSubject = createPublishSubject("create(...)")
    val resultSubject = createSubject("create(...)")

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * A failed add publishes true on resultSubject. A successful add publishes nothing.
     */
    fun addToLibrary(id: Int) {
        val subscribe = repository.addToDefaultLibrary(id)
            .subscribeOn(AppSchedulers.background)
            .doOnError { resultSubject.onNext(true) }
            .subscribe()
        // Kept in disposables so that onCleared cancels an add that is still running.
        disposables.add(subscribe)
    }

    /**
     * This runs after the property initializers above, so disposables and both subjects already
     * exist. Moving it above them would touch uninitialized properties.
     */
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
                .subscribeOn(AppSchedulers.background)
                .map { shelf -> shelf.map { it.bookId } }
                .doOnNext { loadingSubject.onNext(it) }
                .subscribe()
        )
    }
}
