/*
 * Fetches the genre list once, when the ViewModel is built, and pushes the result into
 * genreSubject as a Resource. On success it is Success with the list; on failure it is Error with
 * the failure's code and description and no data. Because genreSubject is a PublishSubject, an
 * observer that subscribes after the emission does not receive it. The Factory builds the
 * ViewModel with the reading repository from RepositoryProvider.
 */
package app.framework.common.ui.genre

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.ReadingDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import model.GenreList
import repository.BookRepository
import resource.Resource
import resource.ResourceState

class GenreViewModel(repository: ReadingDataRepository) : ViewModel() {

    private val repository: BookRepository = repository
    private val disposables = CompositeDisposable()
    /**
     * Declared before init so the subject already exists when the fetch starts and emits.
     */
    val genreSubject: PublishSubject<Resource<GenreList>> = PublishSubject.create()

    init {
        requestGenreList()
    }

    override fun onCleared() {
        disposables.clear()
    }

    private fun requestGenreList() {
        disposables.add(
            repository.fetchGenres(null).map {
                Resource(ResourceState.Success, it)
            }.onErrorReturn {
                // A failure becomes a single Error item, so the stream completes normally instead
                // of reaching subscribe(), which has no error handler.
                Resource(ResourceState.Error(it.errorCode(), it.errorDesc()), null)
            }.doOnNext {
                genreSubject.onNext(it)
            }.subscribe()
        )
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(GenreViewModel::class.java)) {
                return GenreViewModel(RepositoryProvider.getReadingRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
