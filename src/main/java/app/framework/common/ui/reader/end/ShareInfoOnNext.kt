/*
 * Wraps each received ShareInfo in a Success Resource and emits it on the share info result
 * stream.
 */
package app.framework.common.ui.reader.end

import model.ShareInfo

import resource.Resource
import resource.ResourceState

internal class ShareInfoOnNext(private val viewModel: EndViewModel) : (ShareInfo) -> Unit {
    override fun invoke(it: ShareInfo) {
        viewModel.shareInfoResult.onNext(Resource(ResourceState.Success, it))
    }
}
