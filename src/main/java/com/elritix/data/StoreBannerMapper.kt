package com.elritix.data

import com.elritix.data.network.model.BannerModel
import app.model2.Banner

object StoreBannerMapper : Function1<List<BannerModel>, List<Banner>> {
    /**
     * Fields are copied by name; id and position become text, and extra is the banner's event id.
     */
    override fun invoke(p1: List<BannerModel>): List<Banner> {
        return p1.map {
            Banner(
                id = it.id.toString(),
                title = it.title,
                imageUrl = it.image,
                link = it.link,
                dataType = it.type,
                position = it.position.toString(),
                eventId = it.extra,
                desc = it.desc,
                groupId = "",
                tag = it.tag
            )
        }
    }
}
