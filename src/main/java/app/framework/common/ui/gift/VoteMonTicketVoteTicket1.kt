package app.framework.common.ui.gift

import androidx.activity.j_2
import androidx.appcompat.app.h0_2

import kotlin.jvm.internal.Lambda

import na.Resource
import na.ResourceState

class VoteMonTicketVoteTicket1 internal constructor(

    private val model: RewardViewModel

) : Lambda<Unit>(1), (Throwable) -> Unit {

    /**
     * Error path of a vote. It sends an Error resource with null data to voteResult.
     */
    override fun invoke(it: Throwable) {
        val code = h0_2.m(it, "it", it)
        val desc = j_2.d(it, "desc")
        model.voteResult.onNext(Resource(ResourceState.Error(code, desc), null))
    }
}
