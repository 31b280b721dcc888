package com.elritix.data

import mapper.EntityMapper
import app.model2.AdsMapHolder
import com.elritix.data.network.model.AdsConfigsModel

/**
 * Maps a network ads config model to an ads map holder.
 */
internal object AdsDataRepositoryFetchAdsConfig1 : Function1<AdsConfigsModel, AdsMapHolder> {
    override fun invoke(it: AdsConfigsModel) = EntityMapper.toAdsMapHolder(it)
}
