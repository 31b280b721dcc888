/*
 * Ignores the incoming AdRewardModel and always returns a newly constructed default AdReward.
 */
package com.elritix.data

import model.AdReward
import com.elritix.data.network.model.AdRewardModel

internal object AdsDataRepositoryGetRewardByAd1 : Function1<AdRewardModel, AdReward> {
    override fun invoke(it: AdRewardModel) = AdReward()
}
