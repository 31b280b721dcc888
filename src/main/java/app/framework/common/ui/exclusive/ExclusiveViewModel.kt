/*
 * Loads the home block list for one channel and republishes each result, success or error, as a
 * Resource on homeDataSubject. The first load starts from init with refresh false. Each later call
 * of requestHomeData starts another load, and every subscription is kept in disposables until
 * onCleared disposes them together.
 */
package app.framework.common.ui.exclusive

import androidx.activity.j_2
import androidx.appcompat.app.h0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import bc.HomeBlock
import bc.RecommendData
import com.elritix.data.StoreDataRepository
import ec.Repository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import resource.Resource
import resource.ResourceState

class ExclusiveViewModel(repository: StoreDataRepository, val channelId: String) : ViewModel() {

    private val repository: Repository = repository

    private val disposables = CompositeDisposable()

    // data observables
    val homeDataSubject = BehaviorSubject.create<Resource<List<HomeBlock>>>()

    val recommendSubject = PublishSubject.create<Resource<RecommendData>>()


    init {
        requestHomeData(false)
    }


    override fun onCleared() {
        disposables.dispose()
    }

    fun requestHomeData(refresh: Boolean) {
        repository.getExclusiveRecommend(channelId, null, refresh)
            .map { Resource(ResourceState.Success, it) }
            .onErrorReturn {
                val code = h0_2.b(it, "it", it)
                val desc = j_2.d(it, "desc")
                Resource<List<HomeBlock>>(ResourceState.Error(code, desc), null)
            }
            .doOnNext { homeDataSubject.onNext(it) }
            .doOnComplete(ErrorRetryConsumer(this))
            .subscribe().apply {
                disposables.add(this)
            }
    }


    class Factory(private val channelId: String) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ExclusiveViewModel::class.java)) {
                // Each call builds a new view model bound to this factory's channelId; any other
                // class throws.
                return ExclusiveViewModel(RepositoryProvider.getStoreRepository(), channelId) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
