/*
 * Reacts to each state of a purchase-completion call. Loading shows the purchasing dialog. Success
 * broadcasts the purchased sku, acknowledges it with the payment client, records analytics when
 * the server code is 200, and decrements the fragment's shared requestCount. An error shows a
 * toast and also decrements the counter. Because PurchaseCompleteHandler raises the counter once
 * per order, the dialog is dismissed only when the last outstanding result arrives.
 */
package app.framework.common.ui.reader_group

import android.content.Intent
import android.widget.Toast
import broadcast.LocalBroadcast
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import app.model2.PaymentResponse
import state.ApiResult
import state.ErrorState
import state.LoadingState
import state.SuccessState

internal class ResultHandler(private val fragment: WelvaNoFragment) : (ApiResult) -> Unit {
    override fun invoke(result: ApiResult) {
        val status = result.status
        when (status) {
            LoadingState -> {
                val loadingDialog = fragment.mLoadingDialog
                val message = fragment.getString(com.tibok.app.R.string.dialog_text_purchasing)
                loadingDialog.setMessage(message)
                val loadingDialog1 = fragment.mLoadingDialog
                loadingDialog1.show()
            }
            SuccessState -> {
                val     paymentResponse = result.data as PaymentResponse?
                if (paymentResponse != null) {
                    val paymentClient = fragment.paymentClient
                    val code = paymentResponse.code
                    // A non-200 code only adds a toast with the server message; the broadcast and
                    // the acknowledgement below still run for it.
                    if (code != 200) {
                        val context = fragment.requireContext()
                        val message = paymentResponse.message
                        AppUtils.toast?.cancel()
                        val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                        AppUtils.toast = toast
                        toast?.setText(message)
                        AppUtils.toast?.show()
                    }
                    val context = fragment.requireContext()
                    val applicationContext = context.applicationContext
                    val localBroadcast = LocalBroadcast.getInstance(applicationContext)
                    val sku = paymentResponse.sku
                    // Sent through the application context's local broadcast, so listeners inside
                    // the app learn which sku was bought.
                    val         intent = Intent("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS").putExtra("sku", sku)
                    localBroadcast.sendBroadcast(intent)
                    val purchaseToken = paymentResponse.purchaseToken
                    // The token and sku passed here come straight from the server response.
                    paymentClient.acknowledgePurchase(purchaseToken, sku)
                    // Analytics are recorded only for code 200.
                    if (code == 200) {
                        val curProduct = fragment.curProduct
                        val product = curProduct.product
                        val price = product.price
                        val price1 = product.price
                        val productName = product.productName
                        val productId = product.productId
                        val amount = product.amount
                        val sourcePage = fragment.sourcePage
                        val bookId = fragment.bookId
                        val bookIdText = bookId.toString()
                        // The selected product's price fills both price positions, with 0.0f
                        // between them.
                        SensorsAnalytics.trackSubscribe(price, 0.0f, price1, productName, productId, amount, sourcePage, bookIdText)
                        val itemList = fragment.itemList
                        // itemList is filled by ServerSkusObserveFunction. The first entry whose
                        // productId equals the sku is used, and with no match no purchase event is
                        // logged.
                        val matched = itemList.firstOrNull { it.productId == sku }
                        if (matched != null) {
                            val bookId1 = fragment.bookId
                            val bookIdText1 = bookId1.toString()
                            AnalyticsTracker.logPurchase(matched.price, matched.currency, bookIdText1)
                        }
                    }
                    // Each handled success undoes one increment from PurchaseCompleteHandler. For
                    // example, with two orders the first success leaves 1 and keeps the dialog
                    // open, and the second reaches 0.
                    val remaining = fragment.requestCount.decrementAndGet()
                    // Only the result that brings the count to 0 closes the dialog and sends the
                    // pay-result broadcast, so listeners hear it once per batch.
                    if (remaining == 0) {
                        val loadingDialog = fragment.mLoadingDialog
                        loadingDialog.dismiss()
                        val context1 = fragment.requireContext()
                        val localBroadcast2 = LocalBroadcast.getInstance(context1)
                        val action = "elritix.intent.action.PAY_RESULT"
                        val         intent2 = Intent(action)
                        localBroadcast2.sendBroadcast(intent2)
                    }
                }
            }
            is ErrorState -> {
                val     errorState = status
                val code = errorState.code
                // These codes mean the purchase is still pending
                if (code == 9130 || code == 9131) {
                    val context = fragment.requireContext()
                    val message = fragment.getString(com.tibok.app.R.string.google_dialog_text_error_pending)
                    AppUtils.toast?.cancel()
                    val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                    AppUtils.toast = toast
                    toast?.setText(message)
                    AppUtils.toast?.show()
                } else {
                    val context = fragment.requireContext()
                    val desc = errorState.message
                    val code2 = errorState.code
                    // The toast text is the value returned for the error's message and code.
                    val message = io.reactivex.exceptions.c_2.h(context, desc, code2)
                    val context1 = fragment.requireContext()
                    AppUtils.toast?.cancel()
                    val toast = Toast.makeText(context1.applicationContext, message, Toast.LENGTH_SHORT)
                    AppUtils.toast = toast
                    toast?.setText(message)
                    AppUtils.toast?.show()
                }
                // Errors also consume one count, but reaching 0 here only dismisses the dialog; no
                // pay-result broadcast is sent.
                val remaining = fragment.requestCount.decrementAndGet()
                if (remaining == 0) {
                    val loadingDialog = fragment.mLoadingDialog
                    loadingDialog.dismiss()
                }
            }
            else -> {}
        }
    }
}
