/*
 * Binds a PaymentViewModel and an optional channel and channel name into a function that accepts
 * an ApiResult.
 */
package app.framework.common.app.payment

import api.ApiResult

private class ChannelListSuccessHandler (
    private val viewModel: PaymentViewModel,
    private val channel: String?,
    private val channelName: String?
): Function1<ApiResult, Unit> {

    override fun invoke(skuResult: ApiResult) {
        throw NullPointerException()
    }

}
