/*
 * Loads the recommendation for one section from the repository. It also holds stateSubject, a
 * BehaviorSubject that replays its latest value to each new subscriber. The first fetch starts as
 * soon as the view model is built, and requestSubRecommend can repeat it.
 */
package app.framework.common.app.home.recommend

import androidx.lifecycle.ViewModel
import app.framework.common.app.home.channel.ChannelCallbackHandler
import app.model2.RecommendResponse
import com.elritix.data.StoreDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import result.ApiResult

class SubRecommendViewModel(private val sectionId: Int, private val repository: StoreDataRepository) : ViewModel() {
    val disposables = CompositeDisposable()

    /** The recommendation's blocks. */
    val stateSubject = BehaviorSubject.create<ApiResult<RecommendResponse>>()

    init {
        // Runs during construction, so sectionId and repository are already set when the first
        // request goes out.
        requestSubRecommend()
    }

    override fun onCleared() {
        // Disposes any request still in flight once the view model is destroyed, so no result
        // arrives after that.
        disposables.clear()
    }

    fun requestSubRecommend() {
        // Any error is turned into an ApiResult by ChannelCallbackHandler(5), so the consumer gets
        // a value instead of an error. Each request's subscription is kept in disposables.
        val subscribe = repository.getSubRecommend(sectionId, null)
            .map(SubRecommendRequestMapper())
            .onErrorReturn { @Suppress("UNCHECKED_CAST") (ChannelCallbackHandler(5).apply(it) as ApiResult<RecommendResponse>) }
            .subscribe(SubRecommendRequestConsumer(this))
        disposables.add(subscribe)
    }
}
