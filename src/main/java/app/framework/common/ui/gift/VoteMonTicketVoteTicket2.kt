/*
 * Success callback for a ticket vote: it wraps the returned VoteResult in a Success resource and
 * emits it on the model's voteResult subject.
 */
package app.framework.common.ui.gift

import com.elritix.data.network.model.VoteMonTicketModel as VoteResult

import kotlin.jvm.internal.Lambda

import resource.Resource
import resource.ResourceState

class VoteMonTicketVoteTicket2 internal constructor(

    private val voteNum: Int,

    private val model: RewardViewModel

) : Lambda<Unit>(1), (VoteResult) -> Unit {

    override fun invoke(tv: VoteResult) {
        model.voteResult.onNext(Resource(ResourceState.Success, tv))
    }
}
