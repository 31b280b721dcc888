package repository

import app.model2.ActOperationResult
import com.elritix.data.network.model.ReaderWelfareCenterModel
import io.reactivex.Flowable
import io.reactivex.Single

/** Operation banners and reader benefits (com.elritix.data.BenefitsDataRepository). */
interface BenefitsRepository {
    fun requestSplashActOperation(): Single<ActOperationResult>
    fun requestActOperation(operationId: Int): Flowable<ActOperationResult>
    fun finishBenefits(): Single<Unit>
    fun getReaderRewardSwitch(): Single<ReaderWelfareCenterModel>
}
