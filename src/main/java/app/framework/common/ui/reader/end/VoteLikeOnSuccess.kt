/*
 * Marks a like vote as succeeded by emitting a Success Resource holding true; the ErrorResult
 * argument is not read.
 */
package app.framework.common.ui.reader.end

import model.ErrorResult

import resource.Resource
import resource.ResourceState

internal class VoteLikeOnSuccess(private val viewModel: EndViewModel) : (ErrorResult) -> Unit {
    override fun invoke(it: ErrorResult) {
        viewModel.voteLikeResult.onNext(Resource(ResourceState.Success, true))
    }
}
