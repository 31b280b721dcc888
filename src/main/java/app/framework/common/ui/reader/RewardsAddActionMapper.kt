/*
 * Wraps the repository's add-actions call so each outcome becomes a Resource. Success carries the
 * result, and failure carries the error code and description with null data.
 */
package app.framework.common.ui.reader

import androidx.lifecycle.toErrorResult
import io.reactivex.SingleSource
import model.RewardsResult
import resource.Resource
import resource.ResourceState

internal class RewardsAddActionMapper(val viewModel: RewardsViewModel) : Function1<IntArray, SingleSource<out Resource<RewardsResult>>> {
    override fun invoke(ids: IntArray): SingleSource<out Resource<RewardsResult>> {
        // onErrorReturn means a failed call still emits one value instead of ending the stream
        // with an error.
        return viewModel.repository.addActions(ids.toList()).map { Resource(ResourceState.Success, it) }.onErrorReturn { Resource(ResourceState.Error(it.toErrorResult().code, it.toErrorResult().desc), null) }
    }
}
