/*
 * Fetches one book's unlocked-chapter records and publishes each request's progress on
 * resultSubject. The first request starts at creation, and later ones come from the screen with a
 * page value. Each request pushes Loading before the repository result, wrapped as Success,
 * arrives through doOnSuccess.
 */
package app.framework.common.ui.subscribe.chaptersub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider
import app.framework.common.onErrorUnsafeReport
import com.elritix.data.CategoryDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import model.ChapterSubscribeRecord
import repository.CategoryRepository
import resource.Resource
import resource.ResourceState

class ChapterSubscribeViewModel(
    private val bookId: Int,
    repository: CategoryDataRepository
) : ViewModel() {

    /**
     * CategoryDataRepository is stored under the CategoryRepository type, so only that type's
     * methods are used here.
     */
    private val repository: CategoryRepository = repository

    private val disposables = CompositeDisposable()

    /**
     * Emits Loading, then the request's result; the last value is replayed to late subscribers.
     */
    val resultSubject = BehaviorSubject.create<Resource<List<ChapterSubscribeRecord>>>()

    init {
        requestChapterSubscribeData(INITIAL_PAGE)
    }

    override fun onCleared() {
        // Stops any request still in flight, so it no longer pushes into resultSubject.
        disposables.dispose()
    }

    fun requestChapterSubscribeData(page: Int) {
        // Pushed before subscribing to the repository call, so it comes ahead of that call's
        // result even if the result arrives synchronously.
        Resource<List<ChapterSubscribeRecord>>(ResourceState.Loading, null).also(resultSubject::onNext)

        disposables.add(
            repository.getChapterSubscribeRecords(bookId, page)
                .map {
                    Resource(ResourceState.Success, it)
                }
                .onErrorUnsafeReport()
                .doOnSuccess {
                    resultSubject.onNext(it)
                }
                .subscribe()
        )
    }

    class ViewModelFactory(private val bookId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            if (modelClass.isAssignableFrom(ChapterSubscribeViewModel::class.java)) {
                // The cast holds because modelClass was just checked to be assignable from
                // ChapterSubscribeViewModel.
                @Suppress("UNCHECKED_CAST")
                ChapterSubscribeViewModel(bookId, RepositoryProvider.getCategoryRepository()) as T
            } else {
                throw IllegalArgumentException("No such ViewModel.")
            }
    }

    companion object {
        private const val INITIAL_PAGE = 0
    }
}
