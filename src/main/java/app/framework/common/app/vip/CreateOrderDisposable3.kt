/*
 * A callback from ApiResult to Unit that holds the VipSubsViewModel passed in.
 */
package app.framework.common.app.vip

import result.ApiResult

internal class CreateOrderDisposable3(val viewModel: VipSubsViewModel) : Function1<ApiResult, Unit> {
    override fun invoke(it: ApiResult) {
        throw NullPointerException()
}
}
