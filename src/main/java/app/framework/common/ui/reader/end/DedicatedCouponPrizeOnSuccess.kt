/*
 * Marks a dedicated coupon prize request as succeeded by emitting a Success Resource holding true;
 * the ErrorResult argument is not read.
 */
package app.framework.common.ui.reader.end

import model.ErrorResult

import resource.Resource
import resource.ResourceState

internal class DedicatedCouponPrizeOnSuccess(private val viewModel: EndViewModel) : (ErrorResult) -> Unit {
    override fun invoke(it: ErrorResult) {
        viewModel.dedicatedCouponPrizeResult.onNext(Resource(ResourceState.Success, true))
    }
}
