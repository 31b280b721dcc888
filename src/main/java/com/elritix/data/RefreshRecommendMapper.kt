package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import mapper.toHomeBlock
import model.HomeBlock

object RefreshRecommendMapper : Function1<StoreRecommendModel, HomeBlock> {
    /**
     * Single-block form of StoreRecommendMapper, with no shuffle.
     */
    override fun invoke(p1: StoreRecommendModel): HomeBlock {
        return p1.toHomeBlock()
    }
}
