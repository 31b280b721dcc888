package com.elritix.data

import app.model.AdConfigRecord
import app.model2.AdConfig
import com.bumptech.glide.toDefaultEntity

/**
 * Converts one stored AdConfigRecord into an AdConfig.
 */
internal object AdsDataRepositoryGetAdConfigByPageFlow1 : Function1<AdConfigRecord, AdConfig> {
    override fun invoke(it: AdConfigRecord) = it.toDefaultEntity()
}
