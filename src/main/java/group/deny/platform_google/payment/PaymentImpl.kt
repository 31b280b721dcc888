package group.deny.platform_google.payment

import androidx.fragment.app.Fragment
import app.payment.SkuQuery
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.SkuType
import io.reactivex.Observable
import payment.model.SkuItem

/**
 * The Google Play side of GooglePlayPayment: GooglePlayPaymentCompat (SkuDetails) or
 * BillingPaymentService (ProductDetails), chosen by what the Play client supports.
 */
interface PaymentImpl {
  fun setListener(listener: PaymentListener?)

  fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>)

  fun launchPurchaseFlow(fragment: Fragment, skuId: String, skuType: SkuType, orderId: String)

  fun createProductObservable(skuList: ArrayList<SkuQuery>): Observable<List<SkuItem>>

  /** type 2 queries subscriptions, any other consumables. */
  fun fetchProductDetails(type: Int, skuIdList: ArrayList<String>): Observable<List<SkuItem>>

  fun acknowledgePurchase(purchaseToken: String)

  /** Consumes the purchase and reports the outcome for sku through onConsumeResult. */
  fun acknowledgePurchaseTracked(purchaseToken: String, sku: String)

  fun queryInAppPurchases(manually: Boolean)

  fun querySubscriptions(manually: Boolean)

  fun release() {}

  fun disconnect()

  /** Stops queries still running. */
  fun cancel() {}

  /** Google Play reports through its listeners; only a store that answers in onActivityResult needs this. */
  fun handleActivityResult() {}

  fun handleResume() {}
}
