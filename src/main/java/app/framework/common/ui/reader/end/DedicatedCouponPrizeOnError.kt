/*
 * Reports a failed dedicated coupon prize request as an error Resource with null data, carrying
 * the code and description taken from the resolved error.
 */
package app.framework.common.ui.reader.end

import com.elritix.common.transform.ExceptionTransform.toResolvedError

import resource.Resource
import resource.ResourceState

internal class DedicatedCouponPrizeOnError(private val viewModel: EndViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        val code = toResolvedError(it).code
        val desc = toResolvedError(it).desc
        viewModel.dedicatedCouponPrizeResult.onNext(Resource(ResourceState.Error(code, desc), null))
    }
}
