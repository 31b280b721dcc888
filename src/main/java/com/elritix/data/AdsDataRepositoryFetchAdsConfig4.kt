package com.elritix.data

import app.model2.AdsMapHolder

/**
 * Callback for the mapped ads holder; data-class equality follows the repository.
 */
internal data class AdsDataRepositoryFetchAdsConfig4(private val repository: AdsDataRepository) : Function1<AdsMapHolder, Unit> {
    override fun invoke(p1: AdsMapHolder) {
        System.currentTimeMillis()
        // No repository instance is available at this point, so this always fails
        throw NullPointerException()
    }
}
