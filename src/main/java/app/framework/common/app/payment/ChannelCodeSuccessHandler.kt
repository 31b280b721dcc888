/*
 * Holds a PaymentViewModel, a channel code and an optional channel name, and acts as a function
 * that takes an ApiResult.
 */
package app.framework.common.app.payment

import api.ApiResult

private class ChannelCodeSuccessHandler (
    private val viewModel: PaymentViewModel,
    private val channelCode: String,
    private val channelName: String?
): Function1<ApiResult, Unit> {

    override fun invoke(skuResult: ApiResult) {
        throw NullPointerException()
    }

}
