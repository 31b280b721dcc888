/*
 * Resumes a product-query coroutine with SkuItems built from the returned SkuDetails and stores
 * each detail in the payment's cache by sku. A failed response resumes with an empty list instead
 * of an error.
 */
package group.deny.platform_google.payment

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlin.coroutines.Continuation
import payment.model.SkuItem
import payment.model.SkuOffer

class SkuDetailsCallback(
  val continuation: Continuation<List<SkuItem>>,
  val paymentCompat: GooglePlayPaymentCompat
) : SkuDetailsResponseListener {
  override fun onSkuDetailsResponse(
    billingResult: BillingResult,
    skuDetailsList: MutableList<SkuDetails>?
  ) {
    val list = skuDetailsList ?: emptyList()
    when (billingResult.responseCode) {
      0 -> {
        skuDetailsList.toString()
        continuation.resumeWith(
          Result.success(skuDetailsList?.map {
            // An item with an introductory price is marked as having a free trial and gets a
            // single offer with that price and its micros; otherwise it has no offers.
            val hasFreeTrial = it.introductoryPrice.isNotEmpty()

            SkuItem(
              it.sku,
              it.priceCurrencyCode,
              it.price,
              it.priceAmountMicros,
              hasFreeTrial,
              false,
              if (hasFreeTrial) listOf(
                SkuOffer(
                  "",
                  it.introductoryPrice,
                  it.introductoryPriceAmountMicros
                )
              ) else emptyList()
            )
          } ?: emptyList())
        )
        // The cache is filled only on a response code of 0, for later purchase launches.
        list.forEach { paymentCompat.skuDetailsCache.put(it.sku, it) }
      }

      else -> {
        continuation.resumeWith(Result.success(emptyList()))
      }
    }
  }
}
