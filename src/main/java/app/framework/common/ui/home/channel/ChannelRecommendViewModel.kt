/*
 * Loads one channel's recommendation data through the store repository as soon as the model is
 * built, and publishes the outcome as a resource on recommendState. moreRecommendsSubject is fed
 * from outside, for example by ChannelRecommendViewModelRequestMoreRecommendsRecommendRequest3.
 * Subscriptions are held in one composite that is cleared with the model.
 */
package app.framework.common.ui.home.channel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.bookdetail.ErrorResourceMapper
import bc.Book
import bc.ChannelRecommend
import com.elritix.data.StoreDataRepository
import ec.Repository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import resource.Resource
import resource.ResourceState

class ChannelRecommendViewModel(
    repository: StoreDataRepository,
    private val channelId: String
) : ViewModel() {

    private val repository: Repository = repository

    private val disposables = CompositeDisposable()

    /**
     * A publish subject delivers only the items emitted after a subscriber attaches, unlike
     * recommendState, which replays its latest value to new subscribers.
     */
    val moreRecommendsSubject = PublishSubject.create<Resource<List<Book>>>()
    val recommendState: BehaviorSubject<Resource<ChannelRecommend>> = BehaviorSubject.create()

    class ChannelRecommendViewModelFactory(private val channelId: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(ChannelRecommendViewModel::class.java))
                throw IllegalArgumentException("Unknown ViewModel class")
            @Suppress("UNCHECKED_CAST")
            return ChannelRecommendViewModel(RepositoryProvider.getStoreRepository(), channelId) as T
        }
    }

    init {
        requestChannelRecommend()
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun requestChannelRecommend() {
        // onErrorReturn turns a failure into an error resource, so doOnSuccess also pushes
        // failures into recommendState.
        val subscribe = repository.getChannelRecommend(channelId, null)
            .map { Resource(ResourceState.Success, it) }
            .onErrorReturn(ErrorResourceMapper(2))
            .doOnSuccess { recommendState.onNext(it) }
            .subscribe()
        disposables.add(subscribe)
    }
}
