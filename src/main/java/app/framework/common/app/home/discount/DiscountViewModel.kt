/*
 * Loads a discount block page by page from the repository and publishes the results. First-page
 * loads go to listSubject and follow-up pages go to moreListSubject, and both kinds of load update
 * nextOffset from the response's nextId.
 */
package app.framework.common.app.home.discount

import androidx.lifecycle.ViewModel
import result.ApiResult
import app.framework.common.app.home.channel.ChannelCallbackHandler
import com.elritix.data.StoreDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model2.StoreRecommend

class DiscountViewModel(
    val discountId: Int,
    repository: StoreDataRepository
) : ViewModel() {

    val repository: StoreDataRepository = repository

    val disposables = CompositeDisposable()

    /** The first page of the discount block. */
    val listSubject = BehaviorSubject.create<ApiResult<StoreRecommend?>>()

    /** The following pages. */
    val moreListSubject = PublishSubject.create<ApiResult<StoreRecommend?>>()

    /** The id of the last book shown (the server's nextId), where the next page starts. */
    var nextOffset = 0

    /**
     * The first page is requested as soon as the view model is built.
     */
    init {
        requestDiscountList()
    }

    /**
     * Disposes any request still in flight when the view model is cleared.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Requests from the current nextOffset. onErrorReturn turns repository errors into ApiResult
     * values, so listSubject only ever receives onNext from here.
     */
    fun requestDiscountList() {
        val disposable = repository.getDiscountList(discountId, nextOffset)
            .map(RequestMoreDiscountListSubscribe1)
            .onErrorReturn { @Suppress("UNCHECKED_CAST") (ChannelCallbackHandler(2).apply(it) as ApiResult<StoreRecommend?>) }
            .subscribe { result: ApiResult<StoreRecommend?> ->
                val data = result.data
                // A missing page or a missing nextId resets the offset to 0.
                nextOffset = data?.nextId ?: 0
                listSubject.onNext(result)
            }
        disposables.add(disposable)
    }

    /** Loads the page after the books shown (moreListSubject). */
    fun requestMoreDiscountList() {
        val disposable = repository.getDiscountList(discountId, nextOffset)
            .map(RequestMoreDiscountListSubscribe1)
            .onErrorReturn { @Suppress("UNCHECKED_CAST") (ChannelCallbackHandler(3).apply(it) as ApiResult<StoreRecommend?>) }
            .subscribe(RequestMoreDiscountListSubscribe3(this))
        disposables.add(disposable)
    }

}
