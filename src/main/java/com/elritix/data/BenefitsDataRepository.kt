/*
 * Serves popup operations, check-in, daily missions and task completion from the network API. Read
 * calls pass through applyTransform and then map network models to domain models. Action calls
 * reduce the response to Unit and resolve errors with SingleErrorResolver. The only local state
 * used is the preferences section sent with a check-in.
 */
package com.elritix.data

import app.model2.ActOperationResult
import app.util2.toActOperationList
import app.util2.toDialogRecommend
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.common.transform.applyTransform
import com.elritix.data.network.model.BenefitsListModel
import com.elritix.data.network.model.ReaderWelfareCenterModel
import com.elritix.domain.model.DialogRecommend
import io.reactivex.Flowable
import io.reactivex.Single
import model.CheckInDay
import model.CheckInSign
import model.DailyItem
import model.MissionList
import repository.BenefitsRepository

class BenefitsDataRepository(
    val coreStore: CoreStore
) : BenefitsRepository {

    override fun requestSplashActOperation(): Single<ActOperationResult> {
        // The same request and mapping as requestActOperation(17), but returned as a Single.
        return coreStore.network.api.getPopupAdsense(17)
            .applyTransform()
            .map { it.toActOperationList() }
    }

    /** The operations shown at one position (operationId is the popup position). */
    override fun requestActOperation(operationId: Int): Flowable<ActOperationResult> {
        // toFlowable wraps the single response, so the stream emits once and completes.
        return coreStore.network.api.getPopupAdsense(operationId)
            .applyTransform()
            .map { it.toActOperationList() }
            .toFlowable()
    }

    override fun finishBenefits(): Single<Unit> {
        // The same API call and Unit mapping as claimMission(17).
        return coreStore.network.api.finishTask(17)
            .map { Unit }
            .compose(SingleErrorResolver())
    }

    override fun getReaderRewardSwitch(): Single<ReaderWelfareCenterModel> {
        return coreStore.network.api.getSystemSwitch()
            .applyTransform()
    }

    /**
     * Copies each day into a CheckInDay and the rest of the response into CheckInSign field by
     * field.
     */
    override fun getCheckInInfo(): Single<CheckInSign> =
        coreStore.network.api.getSignContinuedList()
            .applyTransform()
            .map { sign ->
                CheckInSign(
                    sign.days.map { CheckInDay(it.date, it.status, it.premium) }, sign.bgCover,
                    sign.todayPremium, sign.tomorrowPremium, sign.todayDate, sign.vouchers
                )
            }

    /** The daily tasks are the first list of the daily welfare, the one-off tasks the second. */
    override fun getMissionList(): Single<MissionList> =
        coreStore.network.api.getDailyWelfare()
            .applyTransform()
            .map { MissionList(it.first.map { task -> task.toDailyItem() }, it.second.map { task -> task.toDailyItem() }) }

    /**
     * Used for both mission lists, so a field added to DailyItem only needs mapping here.
     */
    private fun BenefitsListModel.toDailyItem() =
        DailyItem(id, title, desc, premium, taskState, action, deepLink, link, tag)

    /**
     * A null ads value is sent as 0, together with the section stored in preferences.
     */
    override fun checkIn(ads: Int?): Single<DialogRecommend> =
        coreStore.network.api.getSignContinued(coreStore.preferences.getSection(), ads ?: 0)
            .applyTransform()
            .map { it.toDialogRecommend() }

    override fun claimMission(id: Int): Single<Unit> =
        coreStore.network.api.finishTask(id)
            .map { Unit }
            .compose(SingleErrorResolver())

    /**
     * Unlike claimMission, this calls finishReuseTask. Both discard the response body.
     */
    override fun finishMission(id: Int): Single<Unit> =
        coreStore.network.api.finishReuseTask(id)
            .map { Unit }
            .compose(SingleErrorResolver())
}
