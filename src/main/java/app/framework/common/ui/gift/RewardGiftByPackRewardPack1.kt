package app.framework.common.ui.gift

import androidx.activity.j_2
import androidx.appcompat.app.h0_2

import kotlin.jvm.internal.Lambda

import na.Resource
import na.ResourceState

class RewardGiftByPackRewardPack1 internal constructor(

    private val model: RewardViewModel

) : Lambda<Unit>(1), (Throwable) -> Unit {

    /**
     * Error path of a pack reward. It sends an Error resource with null data to
     * rewardByPackResult.
     */
    override fun invoke(t: Throwable) {
        val code = h0_2.m(t, "it", t)
        val desc = j_2.d(t, "desc")
        model.rewardByPackResult.onNext(Resource(ResourceState.Error(code, desc), null))
    }
}
