/*
 * Handles a failed store recommendation request. On a refresh with no cached items the error
 * passes on; otherwise the stream completes without emitting anything.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import io.reactivex.FlowableEmitter

class StoreRecommendErrorHandler(
    private val recommend: List<StoreRecommendModel>?,
    private val refresh: Boolean,
    private val emitter: FlowableEmitter<List<StoreRecommendModel>>
) :
    Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        if (recommend.isNullOrEmpty() && refresh) {
            emitter.onError(e)
        } else {
            emitter.onComplete()
        }

    }
}
