/*
 * Converts each StoreRecommendModel to a StoreRecommend through toStoreRecommend, keeping order;
 * an empty input gives an empty list.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import app.model2.StoreRecommend
import app.util2.toStoreRecommend

object StoreRecommendMapper : Function1<List<StoreRecommendModel>, List<StoreRecommend>> {
    override fun invoke(p1: List<StoreRecommendModel>): List<StoreRecommend> {
        return p1.map { it.toStoreRecommend() }
    }
}
