package com.elritix.data

import app.framework.common.app.payment.log.applyTransform
import com.elritix.common.transform.RxStore
import com.elritix.common.transform.SingleErrorResolver
import io.reactivex.Flowable
import io.reactivex.Single
import repository.BenefitsRepository

class BenefitsDataRepository(
    private val coreStore: CoreStore
) : BenefitsRepository {

    override fun requestSplashActOperation(): Single<ActOperationListMapper> {
        // Uses the same operation id, 17, as finishBenefits.
        return coreStore.network.getActOperation(17)
            .applyTransform()
            .map { it.transform() }
    }

    override fun requestActOperation(operationId: Int): Flowable<ActOperationBannerMapper> {
        // Keyed by operation id, so each id's data is kept apart.
        return RxStore.fetchData("act_operation:$operationId") {
            coreStore.network.getActOperation(operationId)
                .map { it.readerWelfare }
                .applyTransform()
                .map {
                    ActOperationBannerMapper(
                        bannerId = operationId,
                        bannerType = ActOperationBannerMapper.BANNER_STYLE_WELFARE,
                        readerTab = ActOperationReaderTabMapper(
                            tabId = it.id,
                            title = it.title,
                            tabRedirectFlag = it.redirectFlag,
                            tabIdsLeftBottom = it.ids1 ?: "",
                            tabIdsRight = it.ids2 ?: "",
                            tabAutoReceiveSeconds = it.autoReceive,
                            tabRefreshStrategy = it.refreshStrategy,
                            tabRefreshStrategyActionInterval = it.refreshStrategyActionInterval
                        )
                    )
                }
        }
    }

    override fun finishBenefits(): Single<Unit> {
        return coreStore.network.finishBenefits(17)
            .map { Unit }
            .compose(SingleErrorResolver())
    }

    override fun getReaderRewardSwitch(): Single<ReaderRewardSwitchMapper> {
        return coreStore.network.getReaderRewardSwitch()
            .applyTransform()
            .map {
                ReaderRewardSwitchMapper(
                    readerBannerAndPopup = it!!.readerBannerAndPopup,
                    readerCenterEntry = it.readerCenterEntry,
                )
            }
    }
}
