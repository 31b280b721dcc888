/*
 * Pairs a PaymentViewModel with an optional channel and channel name, as a function that takes a
 * Throwable.
 */
package app.framework.common.app.payment

private class ChannelErrorHandler (
    private val viewModel: PaymentViewModel,
    private val channel: String?,
    private val channelName: String?
): Function1<Throwable, Unit> {

    override fun invoke(ex: Throwable) {
        throw NullPointerException()
    }

}
