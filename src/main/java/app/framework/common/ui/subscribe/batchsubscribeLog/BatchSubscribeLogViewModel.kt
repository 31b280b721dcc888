/*
 * Loads pages of chapter subscribe records for one book and batch from the category repository and
 * publishes each step on detailSubject. Each request first emits a loading state, then the result
 * as a success or the failure as an error, so observers see loading before every outcome.
 */
package app.framework.common.ui.subscribe.batchsubscribeLog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider
import model.ChapterSubscribeRecord
import com.elritix.data.CategoryDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import resource.Resource
import resource.ResourceState

class BatchSubscribeLogViewModel(
    val bookId: Int,
    val batchId: Int,
    val repository: CategoryDataRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val detailSubject = BehaviorSubject.create<Resource<List<ChapterSubscribeRecord>>>()

    /**
     * Starts the first load on creation, before any view subscribes, and the BehaviorSubject keeps
     * the latest state for it.
     */
    init {
        listBatchSubscribeDetail(0)
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * The page argument goes to the repository unchanged, and callers pass 0 for the first load
     * and the shown row count for more.
     */
    fun listBatchSubscribeDetail(page: Int) {
        detailSubject.onNext(Resource(ResourceState.LoadingState2, null))

        disposables.add(
            repository.getBatchSubscribeDetail(bookId, batchId, page)
                .map { Resource(ResourceState.Success, it) }
                .onErrorReturn { Resource(ResourceState.Error(90000, it.localizedMessage), null) }
                .doOnSuccess { detailSubject.onNext(it) }
                .subscribe()
        )
    }

    class Factory(
        private val bookId: Int,
        private val batchId: Int,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(BatchSubscribeLogViewModel::class.java)) {
                throw IllegalArgumentException("No such ViewModel.")
            }
            @Suppress("UNCHECKED_CAST")
            return BatchSubscribeLogViewModel(
                bookId,
                batchId,
                RepositoryProvider.getCategoryRepository()
            ) as T
        }
    }


}
