/*
 * Loads end-page book data once, when the view model is built, for the given book id. Each value
 * it receives is published through bookSubject on the main thread. The subscription is held in a
 * CompositeDisposable, which onCleared clears.
 */
package app.framework.common.app.reader.dialog

import androidx.lifecycle.ViewModel
import com.elritix.data.RecommendRepository
import domain.EndPageBooks as EndPageBook
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class EndViewModel(
    bookId: Int,
    recommendRepository: RecommendRepository
) :
    ViewModel() {
    /**
     * BehaviorSubject replays its latest value to new subscribers, so a view that subscribes after
     * the fetch has finished still gets the book.
     */
    val bookSubject: BehaviorSubject<EndPageBook> = BehaviorSubject.create()
    private val disposables = CompositeDisposable()

    init {
        fetchEndPageBook(bookId, recommendRepository)
    }

    private fun fetchEndPageBook(bookId: Int, recommendRepository: RecommendRepository) {
        val disposable = recommendRepository.getEndPageBooks(bookId, 1, 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ book: EndPageBook ->
                bookSubject.onNext(book)
            }, {})
        // Kept until the view model is cleared.
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
    }
}
