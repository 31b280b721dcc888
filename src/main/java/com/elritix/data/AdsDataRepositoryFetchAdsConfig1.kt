/*
 * Converts a network AdsConfigsModel into an AdsMapHolder by delegating entirely to the
 * toAdsConfigs extension.
 */
package com.elritix.data

import app.util2.toAdsConfigs
import app.model2.AdsMapHolder
import com.elritix.data.network.model.AdsConfigsModel

internal object AdsDataRepositoryFetchAdsConfig1 : Function1<AdsConfigsModel, AdsMapHolder> {
    override fun invoke(it: AdsConfigsModel) = it.toAdsConfigs()
}
