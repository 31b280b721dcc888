/*
 * Wraps a PaymentViewModel as a function that receives a Throwable and returns nothing.
 */
package app.framework.common.app.payment

private class ChannelsErrorHandler (private val viewModel: PaymentViewModel): Function1<Throwable, Unit>  {

    override fun invoke(ex: Throwable) {
        throw NullPointerException()
    }

}
