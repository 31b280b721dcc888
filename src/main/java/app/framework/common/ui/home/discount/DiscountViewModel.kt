/*
 * Loads one discount's book list page by page from the repository and publishes each result as a
 * Resource. The first load starts in init, and refresh restarts from lastId 0.
 * requestMoreDiscountList continues from the lastId stored after the previous result. First pages
 * go to listSubject and later pages go to moreListSubject. Failures become an Error Resource
 * instead of ending the chain, and all requests are disposed in onCleared.
 */
package app.framework.common.ui.home.discount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.StoreDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.a_2
import model.HomeBlock
import repository.Repository
import resource.Resource
import resource.ResourceState

class DiscountViewModel(
    val discountId: Int,
    repository: StoreDataRepository
) : ViewModel() {

    private val repository: Repository = repository

    private val disposables = CompositeDisposable()

    val listSubject = a_2<Resource<HomeBlock>>()
    val moreListSubject = a_2<Resource<HomeBlock>>()

    /**
     * Cursor for the next request, where 0 asks for the start. Each result stores the lastId it
     * carried, or 0 when its data is null.
     */
    var lastId: Int = 0

    init {
        requestDiscountList()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun refresh() {
        if (lastId != 0) {
            lastId = 0
        }
        requestDiscountList()
    }

    fun requestDiscountList() {
        val subscribe = repository.getDiscountList(discountId, lastId)
            .map {
                Resource(ResourceState.Success, it)
            }
            .onErrorReturn {
                // An error becomes a Resource with code 0 and null data, so doOnSuccess still runs
                // and subscribers receive it like any other emission.
                Resource(ResourceState.Error(0, it.message), null)
            }
            .doOnSuccess {
                lastId = it.data?.lastId ?: 0
                listSubject.onNext(it)
            }
            .subscribe()
        disposables.add(subscribe)
    }

    /**
     * Uses the cursor left by the previous result. For example, after a page with lastId 40, this
     * call passes 40 and then stores the lastId of the new page.
     */
    fun requestMoreDiscountList() {
        val subscribe = repository.getDiscountList(discountId, lastId)
            .map {
                Resource(ResourceState.Success, it)
            }
            .onErrorReturn {
                Resource(ResourceState.Error(0, it.message), null)
            }
            .doOnSuccess {
                lastId = it.data?.lastId ?: 0
                moreListSubject.onNext(it)
            }
            .subscribe()
        disposables.add(subscribe)
    }

    /**
     * Passes discountId through and takes the store repository from RepositoryProvider. Any other
     * ViewModel class is rejected with IllegalArgumentException.
     */
    class Factory(val discountId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(DiscountViewModel::class.java)) {
                val repository: StoreDataRepository = RepositoryProvider.storeRepository
                return DiscountViewModel(discountId, repository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
