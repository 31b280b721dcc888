package com.elritix.data

import com.elritix.data.network.model.BannerModel
import io.reactivex.FlowableEmitter

class StoreBannerErrorHandler(
    private val banner: List<BannerModel>?,
    private val refresh: Boolean,
    private val emitter: FlowableEmitter<List<BannerModel>>
) :
    Function1<Throwable, Unit> {
    /**
     * The cached banners are emitted on error when present; otherwise the result is an empty list,
     * except on refresh with no cache, where the error is passed on.
     */
    override fun invoke(e: Throwable) {
        if (banner.isNullOrEmpty()) {
            if (refresh) {
                emitter.onError(e)
            } else {
                emitter.onNext(listOf())
                emitter.onComplete()
            }
        } else {
            emitter.onNext(banner.orEmpty())
            emitter.onComplete()
        }

    }
}
