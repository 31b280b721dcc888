/*
 * Turns an AdsConfigsModel into an AdsMapHolder using the same toAdsConfigs conversion as the
 * other config fetchers.
 */
package com.elritix.data

import app.util2.toAdsConfigs
import app.model2.AdsMapHolder
import com.elritix.data.network.model.AdsConfigsModel

internal object AdsDataRepositoryFetchAdsConfigForBook1 : Function1<AdsConfigsModel, AdsMapHolder> {
    override fun invoke(it: AdsConfigsModel) = it.toAdsConfigs()
}
