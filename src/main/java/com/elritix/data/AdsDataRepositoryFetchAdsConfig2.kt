package com.elritix.data

import app.model2.AdsMapHolder

/**
 * Callback for the mapped ads holder, holding the repository and oldUserId.
 */
internal data class AdsDataRepositoryFetchAdsConfig2(private val repository: AdsDataRepository, private val oldUserId: Int) : Function1<AdsMapHolder, Unit> {
    override fun invoke(p1: AdsMapHolder) {
        System.currentTimeMillis()
        // No repository instance is available at this point, so this always fails
        throw NullPointerException()
    }
}
