package repository

import app.model2.ActOperationResult
import com.elritix.domain.model.DialogRecommend
import com.elritix.data.network.model.ReaderWelfareCenterModel
import io.reactivex.Flowable
import io.reactivex.Single
import model.CheckInSign
import model.MissionList

/** Operation banners and reader benefits (com.elritix.data.BenefitsDataRepository). */
interface BenefitsRepository {
    fun requestSplashActOperation(): Single<ActOperationResult>
    fun requestActOperation(operationId: Int): Flowable<ActOperationResult>
    fun finishBenefits(): Single<Unit>
    fun getReaderRewardSwitch(): Single<ReaderWelfareCenterModel>

    /** The rewards page: the check-in week, its tasks, checking in and claiming a task's reward. */
    fun getCheckInInfo(): Single<CheckInSign>
    fun getMissionList(): Single<MissionList>
    fun checkIn(ads: Int?): Single<DialogRecommend>
    fun claimMission(id: Int): Single<Unit>
    fun finishMission(id: Int): Single<Unit>
}
