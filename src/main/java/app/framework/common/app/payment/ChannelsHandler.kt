/*
 * Takes a PaymentChannelsResponse for a PaymentViewModel and branches on whether its channel list
 * holds any entries.
 */
package app.framework.common.app.payment

import model.PaymentChannelsResponse

private class ChannelsHandler (private val viewModel: PaymentViewModel): Function1<PaymentChannelsResponse, Unit> {

    override fun invoke(result: PaymentChannelsResponse) {

        // A list with at least one channel takes this branch, and an empty list falls to the else.
        if(result.channels.isNotEmpty()) {
            throw NullPointerException()
        }
        else {
            throw NullPointerException()
        }
    }

}
