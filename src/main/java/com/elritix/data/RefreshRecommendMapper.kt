/*
 * Maps a single StoreRecommendModel to a StoreRecommend via the toStoreRecommend extension, one
 * item per call.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import app.model2.StoreRecommend
import app.util2.toStoreRecommend

object RefreshRecommendMapper : Function1<StoreRecommendModel, StoreRecommend> {
    override fun invoke(p1: StoreRecommendModel): StoreRecommend {
        return p1.toStoreRecommend()
    }
}
