/*
 * Removes one stored order, given its sku and channel, through the view model's purchase
 * repository. PaymentDialogViewModel.remove runs this as a Completable action.
 */
package app.framework.common.app.payment.dialog

import io.reactivex.functions.Action

class SkuChannelAction(
    val viewModel: PaymentDialogViewModel,
    val skuId: String,
    val channel: String,
) : Action {

    override fun run() {
        viewModel.paymentApi.removeOrder(skuId, channel)
    }
}
