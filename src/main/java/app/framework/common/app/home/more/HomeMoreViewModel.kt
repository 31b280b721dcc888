/*
 * Loads one block's books from the recommend repository and publishes each result, success or
 * mapped error, on a replaying subject that screens subscribe to. Loading starts on construction
 * and can be repeated, and clearing the view model disposes every request it started.
 */
package app.framework.common.app.home.more

import androidx.lifecycle.ViewModel
import app.framework.common.app.home.channel.ChannelCallbackHandler
import com.elritix.data.RecommendRepository
import io.reactivex.disposables.CompositeDisposable
import app.model2.StoreRecommend
import io.reactivex.subjects.BehaviorSubject
import result.ApiResult

class HomeMoreViewModel(
    repo: RecommendRepository,
    id: String
) : ViewModel() {

    private val repo: RecommendRepository = repo
    private val id: String = id

    private val disposables = CompositeDisposable()
    /** The block's books. */
    val moreList = BehaviorSubject.create<ApiResult<StoreRecommend>>()

    init {
        requestMoreList()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun requestMoreList() {
        // Errors become ApiResult values through the handler and never reach moreList as onError,
        // so the subject stays open and later reloads still emit.
        val subscribe = repo.getBookStoreMore(id, 0, null)
            .map { ApiResult.success(it) }
            .onErrorReturn { @Suppress("UNCHECKED_CAST") (ChannelCallbackHandler(4).apply(it) as ApiResult<StoreRecommend>) }
            .doOnSuccess { moreList.onNext(it) }
            .subscribe()
        disposables.add(subscribe)
    }
}
