package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import mapper.toHomeBlock
import model.HomeBlock

object StoreRecommendMapper : Function1<List<StoreRecommendModel>, List<HomeBlock>> {
    /**
     * Keeps the server's block order. No "tj" shuffle is applied here.
     */
    override fun invoke(p1: List<StoreRecommendModel>): List<HomeBlock> {
        return p1.map(StoreRecommendModel::toHomeBlock)
    }
}
