package group.deny.platform_google.payment

import androidx.fragment.app.Fragment
import com.android.billingclient.api.SkuDetails
import net.jalvovia.exchange.j_2
import net.jalvovia.exchange.y_2
import results.WebScripts

class PurchaseLaunchListener(
  val orderId: String,
  val paymentCompat: GooglePlayPaymentCompat,
  val fragment: Fragment,
  val skuId: String,
) : y_2 {

  /**
   * Used only when launchPurchaseFlow had no cached details. This path does not fill
   * skuDetailsCache, so a later launch of the same sku queries again.
   */
  override fun a(billingResult: j_2, skuDetailsList: ArrayList<SkuDetails>?) {
    if (billingResult.a == 0) {
      val skuDetails: SkuDetails? = skuDetailsList?.firstOrNull()
      if (skuDetails != null) {
        val options = j3.h_2.b()
        options.g = arrayListOf(skuDetails)

        // orderId is carried into the flow params, as on the cached path.
        options.d = orderId
        val billingFlowParams: j3.h_2 = options.c()
        paymentCompat.billingClient.f(fragment.requireActivity(), billingFlowParams)
      } else {
        paymentCompat.listener?.onPurchaseResult(
          WebScripts.error(
            skuId,
            "gp_no_SKU",
            null
          )
        )
      }
    } else {
      // A failed query and an empty result both report "gp_no_SKU", so the listener cannot tell
      // them apart.
      paymentCompat.listener?.onPurchaseResult(
        WebScripts.error(
          skuId,
          "gp_no_SKU",
          null
        )
      )
    }
  }
}
