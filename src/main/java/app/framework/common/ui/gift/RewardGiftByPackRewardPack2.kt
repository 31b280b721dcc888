/*
 * Success callback for a gift-pack reward: it emits the stored image URL as a Success resource,
 * then reloads the gift packs through getGiftPackInfo.
 */
package app.framework.common.ui.gift

import bc.ErrorResult

import kotlin.jvm.internal.Lambda

import resource.Resource
import resource.ResourceState

class RewardGiftByPackRewardPack2 internal constructor(

    private val model: RewardViewModel,

    private val imageUrl: String

) : Lambda<Unit>(1), (ErrorResult) -> Unit {

    override fun invoke(it: ErrorResult) {
        model.rewardByPackResult.onNext(Resource(ResourceState.Success, imageUrl))
        model.getGiftPackInfo()
    }
}
