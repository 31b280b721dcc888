/*
 * Reports the install referrer and its type. A successful reply goes to
 * ReportInstallReferrerCallback, bound to this repository, before errors are resolved.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import com.elritix.common.transform.SingleErrorResolver
import io.reactivex.Single

class TrackingDataRepository(val coreStore: CoreStore) {

    fun reportInstallReferrerV2(
        referrer: String,
        type: String
    ): Single<MessageModel> =
        coreStore.network.api.reportInstallReferrer(referrer, type)
            .doOnSuccess(ReportInstallReferrerCallback(this))
            .compose(SingleErrorResolver())

}
