/*
 * Error callback for a gift-pack reward: it resolves the throwable into a code and description and
 * emits an Error resource with null data on rewardByPackResult.
 */
package app.framework.common.ui.gift

import com.elritix.common.transform.ExceptionTransform.toResolvedError

import kotlin.jvm.internal.Lambda

import resource.Resource
import resource.ResourceState

class RewardGiftByPackRewardPack1 internal constructor(

    private val model: RewardViewModel

) : Lambda<Unit>(1), (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        val code = toResolvedError(t).code
        val desc = toResolvedError(t).desc
        model.rewardByPackResult.onNext(Resource(ResourceState.Error(code, desc), null))
    }
}
