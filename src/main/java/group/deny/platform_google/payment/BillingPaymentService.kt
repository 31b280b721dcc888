/*
 * Wraps a Google Play BillingClient behind PaymentImpl and turns billing callbacks into
 * PurchaseResult, ConsumeResult and restore calls on a single PaymentListener. Product details
 * fetched through fetchProductDetails or createProductObservable are cached by productId.
 * launchPurchaseFlow starts the billing flow from a cached entry, or first queries and caches the
 * details and then calls itself again. Purchase outcomes arrive in onPurchasesUpdated.
 * acknowledgePurchaseTracked records token to sku before consuming, so that onConsumeResponse can
 * name the sku. Every result is dropped while no listener is set.
 */
package group.deny.platform_google.payment

import androidx.fragment.app.Fragment
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.SkuType
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import payment.model.ConsumeResult
import payment.model.PurchaseInfo
import payment.model.PurchaseResult
import payment.model.SkuItem
import payment.model.SkuOffer
import app.payment.SkuQuery

internal class BillingPaymentService(
  billingClient: BillingClient,
) : PaymentImpl, ConsumeResponseListener {

  private val billingClient: BillingClient = billingClient

  private val resultSubject: PublishSubject<PurchaseResult> = PublishSubject.create()

  /**
   * Purchase token to sku. Only acknowledgePurchaseTracked fills it, and onConsumeResponse reads
   * it to report which sku a consume or acknowledge result belongs to.
   */
  private val tokenToSku = mutableMapOf<String, String>()

  /**
   * Details cache keyed by productId, filled by both product queries and read by
   * launchPurchaseFlow.
   */
  private val productDetailsMap = mutableMapOf<String, ProductDetails>()

  /**
   * While null, every purchase, consume and restore result is silently dropped.
   */
  private var listener: PaymentListener? = null

  fun onServiceConnected() {
  }

  fun onServiceDisconnected() {
  }

  override fun onPurchasesUpdated(
    result: BillingResult,
    purchases: MutableList<Purchase>
  ) {
    // Codes are BillingResponseCode values. Each failure branch reports the first purchase's first
    // sku, or "" for an empty list, and the error code is "gp_" plus the raw code:
    // SERVICE_UNAVAILABLE (2) becomes "gp_2".
    when (result.responseCode) {
      // 成功
      0 -> {
        if (purchases.isNotEmpty()) {
          // Only the first purchase is inspected; any later ones in the list are ignored.
          val purchase = purchases[0]
          // 已购买且尚未确认
          if (purchase.purchaseState == 1 && !purchase.isAcknowledged) {
            // State 1 is PurchaseState.PURCHASED. The account id is the orderId passed at launch,
            // or "" when absent.
            val sku = purchase.skus[0]
            listener?.onPurchaseResult(
              PurchaseResult(
                status = ActionStatus.SUCCESS,
                skuId = purchase.skus[0],
                purchaseInfo = PurchaseInfo(
                  true,
                  sku,
                  purchase.purchaseToken,
                  purchase.accountIdentifiers?.obfuscatedAccountId ?: ""
                )
              )
            )
          } else {
            // A pending purchase, or one already acknowledged, counts as nothing to finish.
            listener?.onNoPendingPurchase()
          }
        } else {
          listener?.onNoPendingPurchase()
        }

      }

      // 服务断开或不可用
      -2, -1, 2, 3 -> {
        if (purchases.isNotEmpty()) {
          listener?.onPurchaseResult(
            PurchaseResult.error(purchases[0].skus[0], "gp_" + result.responseCode, null)
          )
        } else {
          listener?.onPurchaseResult(
            PurchaseResult.error("", "gp_" + result.responseCode, null)
          )
        }
      }

      // 用户取消
      1 -> {
        if (purchases.isNotEmpty()) {
          listener?.onPurchaseResult(
            PurchaseResult.userCanceled(purchases[0].skus[0])
          )
        } else {
          listener?.onPurchaseResult(
            PurchaseResult.userCanceled("")
          )
        }
      }

      // 商品已拥有
      7 -> {
        if (purchases.isNotEmpty()) {
          listener?.onPurchaseResult(
            PurchaseResult.alreadyOwned(purchases[0].skus[0])
          )
        } else {
          listener?.onPurchaseResult(
            PurchaseResult.alreadyOwned("")
          )
        }
      }

      else -> {
        // Any other code, such as ITEM_UNAVAILABLE (4) or ERROR (6), is reported the same way as
        // the unavailable-service group.
        if (purchases.isNotEmpty()) {
          listener?.onPurchaseResult(
            PurchaseResult.error(purchases[0].skus[0], "gp_" + result.responseCode, null)
          )
        } else {
          listener?.onPurchaseResult(
            PurchaseResult.error("", "gp_" + result.responseCode, null)
          )
        }
      }
    }
  }

  override fun setListener(listener: PaymentListener?) {
    this.listener = listener
  }

  override fun acknowledgePurchase(purchaseToken: String) {
    val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
    // The acknowledge outcome reuses the consume reporting path. A token never registered by
    // acknowledgePurchaseTracked therefore produces no listener call.
    billingClient.acknowledgePurchase(params) { billingResult ->
      onConsumeResponse(billingResult, purchaseToken)
    }
  }

  override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
    // A failure carries no detail beyond UNKNOWN_ERROR. With either outcome, a token missing from
    // tokenToSku is ignored.
    if (result.responseCode == 0) {
      val sku = tokenToSku[purchaseToken]
      sku?.let {
        listener?.onConsumeResult(
          ConsumeResult(
            status = ActionStatus.SUCCESS,
            skuId = it
          )
        )
      }
    } else if (result.responseCode != 0) {
      val sku = tokenToSku[purchaseToken]
      sku?.let {
        listener?.onConsumeResult(
          ConsumeResult(
            status = ActionStatus.UNKNOWN_ERROR,
            skuId = it
          )
        )
      }
    }
  }

  override fun launchPurchaseFlow(
    fragment: Fragment,
    skuId: String,
    type: SkuType,
    orderId: String,
  ) {
    // Looked up by skuId, so a hit requires an earlier query whose productId equals this id.
    val productDetails = productDetailsMap[skuId]
    if (productDetails == null) {
      // 没有查询, 发起正常的购买流程.
      val product = QueryProductDetailsParams.Product.newBuilder().setProductId(skuId).setProductType(
        when (type) {
          SkuType.SUBSCRIPTION -> "subs"
          else -> "inapp"
        }
      ).build()
      val queryRequest = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
      // If the query fails or returns nothing, no flow starts and the listener hears nothing.
      billingClient.queryProductDetailsAsync(queryRequest) { billingResult, productDetailsList ->
        val details = productDetailsList.firstOrNull()
        if (billingResult.responseCode == 0 && details != null) {
          // Caching first makes the recursive call take the launch branch, so it cannot loop.
          productDetailsMap[skuId] = details
          // 商品详情已缓存, 类型不再使用
          launchPurchaseFlow(fragment, skuId, SkuType.CONSUMABLE, orderId)
        }
      }
    } else {
      val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
      // 判断是否是订阅产品
      val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
      // Only subscription details carry offer details, and the first offer is always chosen.
      // One-time products launch without an offer token.
      if (offerToken != null) {
        paramsBuilder.setOfferToken(offerToken)
      }
      val productDetailsParamsList = listOf(paramsBuilder.build())

      val billingFlowParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(productDetailsParamsList)
        .setObfuscatedAccountId(orderId)
        .build()
      // requireActivity throws if the fragment is not attached to an activity.
      billingClient.launchBillingFlow(fragment.requireActivity(), billingFlowParams)
    }
  }

  override fun createProductObservable(skuIds: ArrayList<SkuQuery>): Observable<List<SkuItem>> {
    // Each subscription runs a fresh query and emits one list through onNext. The billing result
    // is ignored, so a failed query emits whatever list the client returns.
    return Observable.create<List<SkuItem>> { emitter ->
      val productList = skuIds.map { query ->
        QueryProductDetailsParams.Product.newBuilder().setProductId(query.skuId)
          .setProductType(if (query.type == SkuType.SUBSCRIPTION) "subs" else "inapp").build()
      }
      billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productList).build()) { _, productDetailsList ->
        for (productDetails in productDetailsList) {
          // launchPurchaseFlow looks this map up by skuId, so a later launch only skips its own
          // query when productId equals that id.
          productDetailsMap[productDetails.productId] = productDetails
        }
        emitter.onNext(productDetailsList.map { it.toSkuItem() })
      }
    }
  }

  /** A subscription is priced by its first offer's last (regular) phase; earlier phases are introductory offers. */
  private fun ProductDetails.toSkuItem(): SkuItem {
    // Example: phases free trial, then 0.99, then 4.99. The item is priced at 4.99, flagged as
    // having an intro, and lists two offers. A one-time product has no phases, so it falls back to
    // oneTimePurchaseOfferDetails with no intro and no offers.
    val phases = subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList.orEmpty()
    val regular = phases.lastOrNull()
    val oneTime = oneTimePurchaseOfferDetails
    return SkuItem(
      productId,
      regular?.priceCurrencyCode ?: oneTime?.priceCurrencyCode.orEmpty(),
      regular?.formattedPrice ?: oneTime?.formattedPrice.orEmpty(),
      regular?.priceAmountMicros ?: oneTime?.priceAmountMicros ?: 0L,
      phases.size > 1,
      subscriptionOfferDetails != null,
      phases.dropLast(1).map { SkuOffer(it.formattedPrice, it.formattedPrice, it.priceAmountMicros) }
    )
  }

  override fun fetchProductDetails(
    skuType: Int,
    skuIds: ArrayList<String>
  ): Observable<List<SkuItem>> {
    // skuType 2 maps to SUBSCRIPTION ("subs"); every other value maps to CONSUMABLE and is queried
    // as "inapp".
    val paramsList = ArrayList<SkuQuery>(skuIds.size).apply {
      for (skuId in skuIds) {
        add(
          SkuQuery(
            skuId,
            if (skuType == 2) SkuType.SUBSCRIPTION else SkuType.CONSUMABLE
          )
        )
      }
    }
    return createProductObservable(paramsList)
  }

  override fun disconnect() {
  }

  override fun queryInAppPurchases(manually: Boolean) {
    queryPurchases("inapp", manually)

  }

  override fun querySubscriptions(manually: Boolean) {
    queryPurchases("subs", manually)
  }

  override fun acknowledgePurchaseTracked(purchaseToken: String, sku: String) {
    // The token must be recorded before consumeAsync, because the result comes back to this
    // object's onConsumeResponse keyed only by token.
    tokenToSku[purchaseToken] = sku
    val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
    billingClient.consumeAsync(params, this)
  }

  private fun queryPurchases(
    productType: String,
    transferAuto: Boolean
  ) {
    val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
    // Only a successful query reaches the listener; a failed one produces no callback. Bought
    // purchases not yet acknowledged are handed on for completion.
    billingClient.queryPurchasesAsync(params) { billingResult, purchaseList ->
      if (billingResult.responseCode == 0) {
        // PurchaseInfo gets false here, whereas onPurchasesUpdated passes true for the same kind
        // of purchase.
        val restored = purchaseList.filter { it.purchaseState == 1 && !it.isAcknowledged }
          .map { PurchaseInfo(false, it.skus[0], it.purchaseToken, it.accountIdentifiers?.obfuscatedAccountId ?: "") }
        // Any product type other than "subs" is reported through onRestoreSkus, even when the list
        // is empty.
        if (productType == "subs") listener?.onRestoreSubs(restored) else listener?.onRestoreSkus(restored)
      }
    }
  }
}
