/*
 * Handles a failed navigation request. On a refresh with no cached items the error passes on; in
 * every other case, cached or not, an empty list is emitted and the stream completes.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreNavigationModel
import io.reactivex.FlowableEmitter

class StoreNavigationErrorHandler(
    private val navigation: List<StoreNavigationModel>?,
    private val refresh: Boolean,
    private val emitter: FlowableEmitter<List<StoreNavigationModel>>
) :
    Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        if (navigation.isNullOrEmpty()) {
            if (refresh) {
                emitter.onError(e)
            } else {
                emitter.onNext(listOf())
                emitter.onComplete()
            }
        } else {
            emitter.onNext(listOf())
            emitter.onComplete()
        }

    }
}
