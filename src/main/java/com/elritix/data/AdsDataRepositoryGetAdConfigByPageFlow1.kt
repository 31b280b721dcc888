package com.elritix.data

import app.model.AdConfigRecord
import app.model2.AdConfig
import com.bumptech.glide.c_2

/**
 * Converts one stored AdConfigRecord into an AdConfig through c_2.w.
 */
internal object AdsDataRepositoryGetAdConfigByPageFlow1 : Function1<AdConfigRecord, AdConfig> {
    override fun invoke(it: AdConfigRecord) = c_2.w(
        it
    )
}
