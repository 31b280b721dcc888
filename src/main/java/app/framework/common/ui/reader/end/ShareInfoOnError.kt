/*
 * Reports a failed share info request as an error Resource with null data, using the code and
 * description from the resolved error.
 */
package app.framework.common.ui.reader.end

import com.elritix.common.transform.ExceptionTransform.toResolvedError

import resource.Resource
import resource.ResourceState

internal class ShareInfoOnError(private val viewModel: EndViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        val code = toResolvedError(it).code
        val desc = toResolvedError(it).desc
        viewModel.shareInfoResult.onNext(Resource(ResourceState.Error(code, desc), null))
    }
}
