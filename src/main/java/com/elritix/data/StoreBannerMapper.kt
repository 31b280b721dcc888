package com.elritix.data

import com.elritix.data.network.model.BannerModel
import model.Banner

object StoreBannerMapper : Function1<List<BannerModel>, List<Banner>> {
    /**
     * Fields are copied positionally, so reordering Banner's parameters changes which values land
     * where.
     */
    override fun invoke(p1: List<BannerModel>): List<Banner> {
        return p1.map {
            Banner(
                it.id,
                it.title,
                it.image,
                it.link,
                it.type,
                it.position,
                it.extra
            )
        }
    }
}
