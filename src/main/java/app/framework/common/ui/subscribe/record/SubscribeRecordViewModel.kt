/*
 * Loads purchase records page by page from the category repository and publishes each outcome as a
 * Resource on a BehaviorSubject. Each request first emits Loading and then either Success with the
 * page or Error. The first page is requested as soon as the view model is created.
 */
package app.framework.common.ui.subscribe.record

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider
import bc.CostBook
import com.elritix.data.CategoryDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import resource.Resource
import resource.ResourceState

class SubscribeRecordViewModel(private val repository: CategoryDataRepository) : ViewModel() {
    private val disposables = CompositeDisposable()
    /**
     * Keeps the last emitted Resource, so a subscriber that attaches late still sees the current
     * state.
     */
    val costBookSubject = BehaviorSubject.create<Resource<List<CostBook>>>()

    init {
        requestCostBook(0)
    }

    fun requestCostBook(offset: Int) {
        costBookSubject.onNext(Resource(ResourceState.Loading, null))
        val disposable = repository.getCostBooks(offset)
                .map { Resource(ResourceState.Success, it) }
                .onErrorReturn { Resource(ResourceState.Error(-1, it.message ?: ""), null) }
                .doOnSuccess { costBookSubject.onNext(it) }
                .subscribe()
        // Disposed in onCleared, so a response that arrives after the screen is gone is dropped.
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            if (modelClass.isAssignableFrom(SubscribeRecordViewModel::class.java)) {
                SubscribeRecordViewModel(
                        RepositoryProvider.getCategoryRepository()
                ) as T
            } else {
                throw IllegalArgumentException("No such ViewModel.")
            }
    }
}
