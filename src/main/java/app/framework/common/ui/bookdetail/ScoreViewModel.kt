/*
 * Loads and posts a book's score through the book repository and pushes each outcome onto two
 * PublishSubjects that ScoreView observes. Each result becomes a Resource holding either Success
 * or an Error built from the resolved code and description; nothing is emitted while a request is
 * loading. Every request is kept in one CompositeDisposable, which is cleared along with the
 * ViewModel, and Factory builds the model with the shared book repository.
 */
package app.framework.common.ui.bookdetail

import com.elritix.common.transform.ExceptionTransform.toResolvedError
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import group.deny.english.injection.RepositoryProvider

import com.elritix.data.BookDataRepository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import model.ScoreDetail

import repository.BookRepository

import resource.Resource
import resource.ResourceState

class ScoreViewModel(repository: BookDataRepository) : ViewModel() {
    private val repository: BookRepository = repository
    private val disposables = CompositeDisposable()
    /** The score request of the book on show; asking for another book's score cancels it. */
    private var scoreDisposable: Disposable? = null

    /**
     * A PublishSubject keeps no value, so anything emitted before a subscriber attaches never
     * reaches it.
     */
    val scoreState: PublishSubject<Resource<ScoreDetail>> = PublishSubject.create()
    val submitState = PublishSubject.create<Resource<String>>()

    /** The score subjects and request under the names the book page uses. */
    val scoreDetail get() = scoreState
    val submitResult get() = submitState

    /**
     * Same as searchScore.
     */
    fun requestScore(bookId: Int) = searchScore(bookId)

    fun searchScore(bookId: Int) {
        // Cancels the earlier fetch so that a slower reply for a previous book can't overwrite the
        // newer result.
        scoreDisposable?.dispose()
        val disposable = repository.getBookScore(bookId)
            .doOnSuccess {
                scoreState.onNext(Resource(ResourceState.Success, it))
            }
            .doOnError {
                val code = toResolvedError(it).code
                val desc = toResolvedError(it).desc
                scoreState.onNext(Resource(ResourceState.Error(code, desc), null))
            }
            .subscribe()
        disposables.add(disposable)
        scoreDisposable = disposable
    }

    fun submit(bookId: Int, score: Int) {
        // A later submit doesn't cancel an earlier one, so each result is emitted in turn.
        val disposable = repository.postBookScore(bookId, score)
            .doOnSuccess {
                // Success carries an empty string; ScoreView reads only the state.
                submitState.onNext(Resource(ResourceState.Success, ""))
            }
            .doOnError {
                val code = toResolvedError(it).code
                val desc = toResolvedError(it).desc
                submitState.onNext(Resource(ResourceState.Error(code, desc), null))
            }
            .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        // clear disposes every tracked request but still lets new ones be added.
        disposables.clear()
        super.onCleared()
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any class that a ScoreViewModel can't be assigned to is refused; the cast below is
            // unchecked.
            if (!modelClass.isAssignableFrom(ScoreViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            return ScoreViewModel(
                RepositoryProvider.getBookRepo()
            ) as T
        }
    }
}
