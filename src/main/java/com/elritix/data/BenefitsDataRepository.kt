package com.elritix.data

import app.model2.ActOperationResult
import app.util2.toActOperationList
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.common.transform.applyTransform
import com.elritix.data.network.model.ReaderWelfareCenterModel
import io.reactivex.Flowable
import io.reactivex.Single
import repository.BenefitsRepository

class BenefitsDataRepository(
    val coreStore: CoreStore
) : BenefitsRepository {

    override fun requestSplashActOperation(): Single<ActOperationResult> {
        // Uses the same operation id, 17, as finishBenefits.
        return coreStore.network.api.getPopupAdsense(17)
            .applyTransform()
            .map { it.toActOperationList() }
    }

    /** The operations shown at one position (operationId is the popup position). */
    override fun requestActOperation(operationId: Int): Flowable<ActOperationResult> {
        return coreStore.network.api.getPopupAdsense(operationId)
            .applyTransform()
            .map { it.toActOperationList() }
            .toFlowable()
    }

    override fun finishBenefits(): Single<Unit> {
        return coreStore.network.api.finishTask(17)
            .map { Unit }
            .compose(SingleErrorResolver())
    }

    override fun getReaderRewardSwitch(): Single<ReaderWelfareCenterModel> {
        return coreStore.network.api.getSystemSwitch()
            .applyTransform()
    }
}
