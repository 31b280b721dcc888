/*
 * Reports a failed like vote as an error Resource with null data, carrying the resolved error's
 * code and description to the vote result stream.
 */
package app.framework.common.ui.reader.end

import com.elritix.common.transform.ExceptionTransform.toResolvedError

import resource.Resource
import resource.ResourceState

internal class VoteLikeOnError(private val viewModel: EndViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        val code = toResolvedError(it).code
        val desc = toResolvedError(it).desc
        viewModel.voteLikeResult.onNext(Resource(ResourceState.Error(code, desc), null))
    }
}
