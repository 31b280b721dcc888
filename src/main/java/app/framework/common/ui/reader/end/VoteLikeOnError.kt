package app.framework.common.ui.reader.end

import androidx.activity.j_2
import androidx.appcompat.app.h0_2

import resource.Resource
import resource.ResourceState

internal class VoteLikeOnError(private val viewModel: EndViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        val code = h0_2.m(it, "it", it)
        val desc = j_2.d(it, "desc")
        // Failures share voteLikeResult with successes, as an Error resource with null data.
        viewModel.voteLikeResult.onNext(Resource(ResourceState.Error(code, desc), null))
    }
}
