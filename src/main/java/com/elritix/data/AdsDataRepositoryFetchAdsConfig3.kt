/*
 * Maps a network AdsConfigsModel to an AdsMapHolder through toAdsConfigs, with no extra handling
 * of its own.
 */
package com.elritix.data

import app.util2.toAdsConfigs
import app.model2.AdsMapHolder
import com.elritix.data.network.model.AdsConfigsModel

internal object AdsDataRepositoryFetchAdsConfig3 : Function1<AdsConfigsModel, AdsMapHolder> {
    override fun invoke(it: AdsConfigsModel) = it.toAdsConfigs()
}
