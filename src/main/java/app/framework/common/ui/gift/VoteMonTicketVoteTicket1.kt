/*
 * Error callback for a ticket vote: it resolves the throwable into a code and description and
 * emits an Error resource with null data on voteResult.
 */
package app.framework.common.ui.gift

import com.elritix.common.transform.ExceptionTransform.toResolvedError

import kotlin.jvm.internal.Lambda

import resource.Resource
import resource.ResourceState

class VoteMonTicketVoteTicket1 internal constructor(

    private val model: RewardViewModel

) : Lambda<Unit>(1), (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        val code = toResolvedError(it).code
        val desc = toResolvedError(it).desc
        model.voteResult.onNext(Resource(ResourceState.Error(code, desc), null))
    }
}
