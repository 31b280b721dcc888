package com.elritix.data

import com.elritix.common.transform.SingleErrorResolver
import io.reactivex.Single

class TrackingDataRepository(private val store: CoreStore) {

    fun reportInstallReferrerV2(
        referrer: String,
        type: String
    ): Single<ReportInstallRefV2ResultMapper> =
        store.network.reportInstallReferrerV2(referrer, type)
            .doOnSuccess { store.markInstallReferrerReported() }
            .compose(SingleErrorResolver())
            .map { it.transform() }

}
