package com.elritix.data

import mapper.EntityMapper
import app.model2.AdsMapHolder
import com.elritix.data.network.model.AdsConfigsModel

/**
 * Stateless mapper from the network ads config to the holder type.
 */
internal object AdsDataRepositoryFetchAdsConfig3 : Function1<AdsConfigsModel, AdsMapHolder> {
    override fun invoke(it: AdsConfigsModel) = EntityMapper.toAdsMapHolder(it)
}
