/*
 * Handles a failed exclusive-recommendation request. On a refresh with no cached items, the error
 * reaches the subscriber; in all other cases any non-null cached list, even an empty one, is
 * emitted before completing.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import io.reactivex.FlowableEmitter

@Suppress("UNCHECKED_CAST")
class ExclusiveRecommendErrorHandler(
    private val recommend: List<StoreRecommendModel>?,
    private val refresh: Boolean,
    private val emitter: FlowableEmitter<List<StoreRecommendModel>>
) :
    Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        if (recommend.isNullOrEmpty() && refresh) {
            emitter.onError(e)
        } else {
            recommend?.apply {
                emitter.onNext(recommend)
            }
            emitter.onComplete()
        }
    }

}
