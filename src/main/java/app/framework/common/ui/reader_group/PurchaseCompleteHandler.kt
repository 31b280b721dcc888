/*
 * Forwards finished store orders to the premium view model for server completion. For a non-empty
 * list it shows the loading dialog with the finishing-purchase text. Then, for each order, it
 * raises the fragment's shared requestCount and emits a CompleteOrder built from the package name,
 * the order fields and the book id. ResultHandler decrements the same counter and dismisses the
 * dialog when it returns to zero.
 */
package app.framework.common.ui.reader_group

import app.framework.common.app.premium.CompleteOrder
import app.model2.OrderResult

internal class PurchaseCompleteHandler(private val fragment: WelvaNoFragment) : (List<OrderResult>) -> Unit {
    override fun invoke(orders: List<OrderResult>) {
        // An empty list does nothing: no dialog is shown and the counter is untouched.
        if (orders.isNotEmpty()) {
            val loadingDialog = fragment.mLoadingDialog
            val message = fragment.getString(com.tibok.app.R.string.dialog_text_finish_purchase)
            loadingDialog.setMessage(message)
            val loadingDialog1 = fragment.mLoadingDialog
            // Taps outside the dialog cannot close it while the orders are outstanding.
            loadingDialog1.setCanceledOnTouchOutside(false)
            val loadingDialog2 = fragment.mLoadingDialog
            loadingDialog2.show()
            for(order in orders) {
                val requestCount = fragment.requestCount
                // The counter is raised before emitting. With three orders it reads 3, and the
                // dialog stays up until three results have each decremented it.
                requestCount.getAndIncrement()
                val premiumViewModel = fragment.premiumViewModel
                val context = fragment.requireContext()
                val packageName = context.packageName
                val productId = order.productId
                val purchaseToken = order.purchaseToken
                val orderId = order.orderId
                val signature = order.signature
                val bookId = fragment.bookId
                val bookIdText = bookId.toString()
                val completeOrder = CompleteOrder(packageName, productId, purchaseToken, orderId, signature, bookIdText)
                val completeOrders = premiumViewModel.completeOrders
                completeOrders.onNext(completeOrder)
            }
        }
    }
}
