package group.deny.platform_google.payment

import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import payment.model.PurchaseResult

class PurchaseLaunchListener(
  val orderId: String,
  val paymentCompat: GooglePlayPaymentCompat,
  val fragment: Fragment,
  val skuId: String,
) : SkuDetailsResponseListener {

  override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
    if (billingResult.responseCode == 0) {
      // Only the first returned details is used, since the query asks for a single sku.
      val skuDetails: SkuDetails? = skuDetailsList?.firstOrNull()
      if (skuDetails != null) {
        val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
          .setObfuscatedAccountId(orderId).build()
        paymentCompat.billingClient.launchBillingFlow(fragment.requireActivity(), billingFlowParams)
      } else {
        paymentCompat.listener?.onPurchaseResult(
          PurchaseResult.error(
            skuId,
            "gp_no_SKU",
            null
          )
        )
      }
    } else {
      paymentCompat.listener?.onPurchaseResult(
        PurchaseResult.error(
          skuId,
          "gp_no_SKU",
          null
        )
      )
    }
  }
}
