/*
 * Builds PaymentDialogViewModel with the given payment bridges and order details, which a default
 * ViewModel factory could not supply because the view model needs constructor arguments.
 */
package app.framework.common.app.payment.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.PaymentBridge

class PaymentViewModelFactory(
    val paymentClients: Map<String, PaymentBridge>,
    val userId: String?,
    val platforms: List<String>,
    val skuId: String,
    val quantity: Int,
    val price: String,
    val currencyCode: String,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel itself gets a
        // PaymentDialogViewModel. Any unrelated class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(PaymentDialogViewModel::class.java)) {
            return PaymentDialogViewModel(
                paymentClients,
                userId,
                platforms,
                skuId,
                quantity,
                price,
                currencyCode
            ) as T
        } else
            throw IllegalArgumentException("No such ViewModel.")
    }
}
