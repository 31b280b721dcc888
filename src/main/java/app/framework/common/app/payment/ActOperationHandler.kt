/*
 * Wraps a PaymentViewModel as a function that takes an ActOperationResult and returns nothing.
 */
package app.framework.common.app.payment

import app.model2.ActOperationResult

private class ActOperationHandler (private val viewModel: PaymentViewModel): Function1<ActOperationResult, Unit>   {

    override fun invoke(actOperationResult: ActOperationResult) {
        throw NullPointerException()
    }

}
