/*
 * Loads one channel's recommendations through the repository as Rx streams. Creating the ViewModel
 * starts the first load at once. Errors are turned into ApiResult.error values by
 * ChannelCallbackHandler, so subscribers get an error result instead of a terminated stream.
 * stateSubject is a BehaviorSubject and replays its latest value to late observers, while
 * eventSubject only reaches current ones. Every subscription is held in disposables, which are
 * cleared in onCleared.
 */
package app.framework.common.app.home.channel

import androidx.lifecycle.ViewModel
import app.model2.Book
import app.model2.RecommendResponse
import com.elritix.data.StoreDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import result.ApiResult

class ChannelRecommendViewModel(
    val channelId: String,
    repository: StoreDataRepository
) : ViewModel() {

    val repository: StoreDataRepository = repository

    val disposables = CompositeDisposable()

    /** The channel's blocks. */
    val stateSubject = BehaviorSubject.create<ApiResult<RecommendResponse>>()

    /** Pages of more books under the blocks. */
    val eventSubject = PublishSubject.create<ApiResult<List<Book>>>()

    /**
     * The load starts during construction, so a result can arrive before any observer subscribes.
     */
    init {
        requestChannelRecommend()
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun requestChannelRecommend() {
        // Results, including converted errors, go to a subscriber object that receives this
        // ViewModel.
        val subscribe = repository.getChannelRecommend(channelId, null)
            .map(RequestChannelRecommendSubscribe1)
            .onErrorReturn { ChannelCallbackHandler(0).apply(it) as ApiResult<RecommendResponse> }
            .subscribe(RequestChannelRecommendSubscribe3(this))
        // Keeping the subscription here lets onCleared cancel a request that is still running.
        disposables.add(subscribe)
    }

    /** Loads the channel's next books, after the offset ones already shown. */
    fun requestMoreRecommends(offset: Int) {
        // The offset is the count of books already shown, and the channel id is passed along with
        // it.
        val subscribe = repository.getChannelMoreRecommend(offset, null, channelId, null)
            .map(RecommendRequestMapper1)
            .onErrorReturn { ChannelCallbackHandler(11).apply(it) as ApiResult<List<Book>> }
            .subscribe(RecommendRequestSubscriber3(this))
        disposables.add(subscribe)
    }
}
