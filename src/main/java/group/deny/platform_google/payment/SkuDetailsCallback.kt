package group.deny.platform_google.payment

import com.android.billingclient.api.SkuDetails
import net.jalvovia.exchange.j_2
import net.jalvovia.exchange.y_2
import kotlin.coroutines.Continuation
import payment.model.SkuItem
import payment.model.SkuOffer

/**
 * Bridges the callback into queryProductDetails. Every result code resumes the continuation, so
 * the suspended caller never waits forever.
 */
class SkuDetailsCallback(
  val continuation: Continuation<List<SkuItem>>,
  val paymentCompat: GooglePlayPaymentCompat
) : y_2 {
  override fun a(
    billingResult: j_2,
    skuDetailsList: ArrayList<SkuDetails>?
  ) {
    val list = skuDetailsList ?: emptyList()
    when (billingResult.a) {
      0 -> {
        skuDetailsList.toString()
        continuation.resumeWith(
          Result.success(skuDetailsList?.map {
            // A non-empty introductoryPrice marks a free trial and adds one SkuOffer carrying that
            // price and its micros amount.
            val hasFreeTrial = it.b.optString("introductoryPrice").isNotEmpty()

            SkuItem(
              it.b.optString("productId"),
              it.b.optString("price_currency_code"),
              it.b.optString("price"),
              it.b.optLong("price_amount_micros"),
              hasFreeTrial,
              false,
              if (hasFreeTrial) listOf(
                SkuOffer(
                  "",
                  it.b.optString("introductoryPrice"),
                  it.b.optLong("introductoryPriceAmountMicros")
                )
              ) else emptyList()
            )
          } ?: emptyList())
        )
        // Cached by productId so launchPurchaseFlow can skip a second query.
        list.forEach { paymentCompat.skuDetailsCache.put(it.b.optString("productId"), it) }
      }

      else -> {
        // Failure yields an empty list rather than an error, so that sku type simply contributes
        // nothing.
        continuation.resumeWith(Result.success(emptyList()))
      }
    }
  }
}
