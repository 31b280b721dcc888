/*
 * Handles a failed new-type recommendation request. With no cached items the error passes on;
 * otherwise the cached list is emitted, whether refreshing or not.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import io.reactivex.FlowableEmitter

class NewTypeRecommendErrorHandler(
    private val recommend: List<StoreRecommendModel>?,
    private val emitter: FlowableEmitter<List<StoreRecommendModel>>
) :
    Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        if (recommend.isNullOrEmpty()) {
            emitter.onError(e)
        } else {
            emitter.onNext(recommend)
            emitter.onComplete()
        }

    }
}
