// Stand-in for Google Play Billing (com.android.billingclient:billing), which needs the Play Store and is not
// served by Maven Central: only the members this app calls, written from its callers. The stand-in Play Store
// sells nothing and reports nothing bought: setup succeeds, queries answer empty lists and a purchase flow fails
// (the item is unavailable). Only a test's own call, PlayStoreStandIn.setPurchase, makes the store sell one
// product, which a purchase flow for that product then returns.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject

class BillingResult(val responseCode: Int, val debugMessage: String = "")

interface BillingClientStateListener {
  fun onBillingSetupFinished(billingResult: BillingResult)
}

fun interface PurchasesUpdatedListener {
  fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface PurchasesResponseListener {
  fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>)
}

fun interface SkuDetailsResponseListener {
  fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?)
}

fun interface ProductDetailsResponseListener {
  fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>)
}

fun interface ConsumeResponseListener {
  fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

fun interface AcknowledgePurchaseResponseListener {
  fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

/** A purchase as Play reports it: its JSON (productId, purchaseToken, purchaseState, acknowledged...). */
class Purchase(val originalJson: String, val signature: String) {
  private val json = JSONObject(originalJson)
  /** 1 purchased, 2 pending (JSON state 4). */
  val purchaseState: Int get() = if (json.optInt("purchaseState", 1) != 4) 1 else 2
  val purchaseToken: String get() = json.optString("token", json.optString("purchaseToken"))
  val orderId: String get() = json.optString("orderId")
  val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)
  val skus: ArrayList<String>
    get() = json.optJSONArray("productIds")?.let { a -> ArrayList((0 until a.length()).map { a.getString(it) }) }
      ?: arrayListOf(json.optString("productId"))
  val products: List<String> get() = skus
  val accountIdentifiers: AccountIdentifiers?
    get() = json.optString("obfuscatedAccountId").takeIf { it.isNotEmpty() }?.let { AccountIdentifiers(it, null) }
}

class AccountIdentifiers(val obfuscatedAccountId: String?, val obfuscatedProfileId: String?)

/** Older product details (querySkuDetailsAsync), read from the store's JSON. */
class SkuDetails(val originalJson: String) {
  private val json = JSONObject(originalJson)
  val sku: String get() = json.optString("productId")
  val type: String get() = json.optString("type")
  val price: String get() = json.optString("price")
  val priceAmountMicros: Long get() = json.optLong("price_amount_micros")
  val priceCurrencyCode: String get() = json.optString("price_currency_code")
  val introductoryPrice: String get() = json.optString("introductoryPrice")
  val introductoryPriceAmountMicros: Long get() = json.optLong("introductoryPriceAmountMicros")
}

/** Product details (queryProductDetailsAsync), read from the same JSON as SkuDetails. */
class ProductDetails(val originalJson: String) {
  private val details = SkuDetails(originalJson)
  val productId: String get() = details.sku
  val productType: String get() = details.type
  val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?
    get() = if (productType == BillingClient.ProductType.INAPP) OneTimePurchaseOfferDetails(details) else null
  /** One offer (the base plan) for a subscription. */
  val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
    get() = if (productType == BillingClient.ProductType.SUBS) {
      // The offer token here is the product id itself, unlike the library, where Play supplies an
      // opaque token for each offer.
      listOf(SubscriptionOfferDetails(productId, PricingPhases(listOf(PricingPhase(details)))))
    } else null

  class OneTimePurchaseOfferDetails(details: SkuDetails) {
    val formattedPrice = details.price
    val priceAmountMicros = details.priceAmountMicros
    val priceCurrencyCode = details.priceCurrencyCode
  }

  class SubscriptionOfferDetails(val offerToken: String, val pricingPhases: PricingPhases) {
    val offerId: String? get() = null
  }

  class PricingPhases(val pricingPhaseList: List<PricingPhase>)

  class PricingPhase(details: SkuDetails) {
    val formattedPrice = details.price
    val priceAmountMicros = details.priceAmountMicros
    val priceCurrencyCode = details.priceCurrencyCode
  }
}

class SkuDetailsParams(val skuType: String, val skusList: List<String>) {
  class Builder {
    private var type = ""
    private var skus: List<String> = emptyList()
    fun setType(type: String) = apply { this.type = type }
    fun setSkusList(skus: List<String>) = apply { this.skus = skus }
    fun build() = SkuDetailsParams(type, skus)
  }

  companion object {
    @JvmStatic fun newBuilder() = Builder()
  }
}

class QueryProductDetailsParams(val productList: List<Product>) {
  class Product(val productId: String, val productType: String) {
    class Builder {
      private var id = ""
      private var type = ""
      fun setProductId(id: String) = apply { this.id = id }
      fun setProductType(type: String) = apply { this.type = type }
      fun build() = Product(id, type)
    }

    companion object {
      @JvmStatic fun newBuilder() = Builder()
    }
  }

  class Builder {
    private var products: List<Product> = emptyList()
    fun setProductList(products: List<Product>) = apply { this.products = products }
    fun build() = QueryProductDetailsParams(products)
  }

  companion object {
    @JvmStatic fun newBuilder() = Builder()
  }
}

class QueryPurchasesParams(val productType: String) {
  class Builder {
    private var type = ""
    fun setProductType(type: String) = apply { this.type = type }
    fun build() = QueryPurchasesParams(type)
  }

  companion object {
    @JvmStatic fun newBuilder() = Builder()
  }
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
  class Builder {
    private var token = ""
    fun setPurchaseToken(token: String) = apply { this.token = token }
    fun build() = AcknowledgePurchaseParams(token)
  }

  companion object {
    @JvmStatic fun newBuilder() = Builder()
  }
}

class ConsumeParams(val purchaseToken: String) {
  class Builder {
    private var token = ""
    fun setPurchaseToken(token: String) = apply { this.token = token }
    fun build() = ConsumeParams(token)
  }

  companion object {
    @JvmStatic fun newBuilder() = Builder()
  }
}

class BillingFlowParams(val productIds: List<String>, val obfuscatedAccountId: String?) {
  class ProductDetailsParams(val productDetails: ProductDetails) {
    class Builder {
      private var details: ProductDetails? = null
      fun setProductDetails(details: ProductDetails) = apply { this.details = details }
      /**
       * The offer token is ignored in this stub, while the library passes it on to the purchase
       * flow.
       */
      fun setOfferToken(offerToken: String) = this
      fun build() = ProductDetailsParams(details ?: throw IllegalArgumentException("ProductDetails must be set"))
    }

    companion object {
      @JvmStatic fun newBuilder() = Builder()
    }
  }

  class Builder {
    private val ids = ArrayList<String>()
    private var accountId: String? = null
    fun setSkuDetails(details: SkuDetails) = apply { ids.add(details.sku) }
    fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { ids.addAll(list.map { it.productDetails.productId }) }
    fun setObfuscatedAccountId(id: String) = apply { accountId = id }
    fun build() = BillingFlowParams(ids, accountId)
  }

  companion object {
    @JvmStatic fun newBuilder() = Builder()
  }
}

/** The stand-in Play Store: empty unless a test sets a purchase. */
object PlayStoreStandIn {
  internal class Item(val productId: String, val type: String, val purchaseToken: String, val price: String, val priceMicros: Long) {
    var acknowledged = false
    var consumed = false
    var accountId: String? = null

    fun skuJson() = JSONObject().put("productId", productId).put("type", type).put("price", price)
      .put("price_amount_micros", priceMicros).put("price_currency_code", "USD").toString()

    /**
     * The signature is an empty string in this stub, whereas purchases from the library carry
     * Play's signature of the JSON.
     */
    fun purchase() = Purchase(
      JSONObject().put("productIds", JSONArray(listOf(productId))).put("purchaseToken", purchaseToken)
        .put("purchaseState", 0).put("acknowledged", acknowledged)
        .apply { accountId?.let { put("obfuscatedAccountId", it) } }.toString(), ""
    )
  }

  internal val items = LinkedHashMap<String, Item>()

  /** Test only: the store now sells productId and reports it bought with purchaseToken once a flow for it runs. */
  @JvmStatic
  fun setPurchase(productId: String, purchaseToken: String, type: String = "inapp", price: String = "$0.99", priceMicros: Long = 990000L) {
    items[productId] = Item(productId, type, purchaseToken, price, priceMicros)
  }

  @JvmStatic
  fun clear() = items.clear()
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
  object ProductType {
    const val INAPP = "inapp"
    const val SUBS = "subs"
  }

  object FeatureType {
    const val PRODUCT_DETAILS = "fff"
  }

  class Builder(private val context: Context) {
    private var listener: PurchasesUpdatedListener? = null
    fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
    /**
     * Does nothing in this stub; in the library this call turns on support for pending purchases.
     */
    fun enablePendingPurchases() = this
    fun build() = BillingClient(listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates."))
  }

  private val main = Handler(Looper.getMainLooper())
  private val store = PlayStoreStandIn
  var isReady = false
    private set

  private fun post(block: () -> Unit) {
    main.post(block)
  }

  private fun result(code: Int) = BillingResult(code)

  /** OK once connected, SERVICE_DISCONNECTED before. */
  private fun state() = if (!isReady) SERVICE_DISCONNECTED else OK

  /**
   * Setup succeeds at once with no service to bind, unlike the library, which connects to the Play
   * Store and can report failure or a later disconnect.
   */
  fun startConnection(listener: BillingClientStateListener) {
    isReady = true
    post { listener.onBillingSetupFinished(result(OK)) }
  }

  fun endConnection() {
    isReady = false
  }

  /**
   * The feature argument is ignored: every feature is reported supported once connected, while the
   * library answers for each feature.
   */
  fun isFeatureSupported(feature: String): BillingResult = result(state())

  private fun purchases(type: String) =
    store.items.values.filter { it.type == type && !it.consumed && it.accountId != null }.map { it.purchase() }.toMutableList()

  fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) {
    val code = state()
    post { listener.onQueryPurchasesResponse(result(code), if (code == OK) purchases(type) else mutableListOf()) }
  }

  fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
    queryPurchasesAsync(params.productType, listener)

  private fun skuJsons(type: String, ids: List<String>) =
    ids.mapNotNull { store.items[it] }.filter { it.type == type }.map { it.skuJson() }

  fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
    val code = state()
    val list = if (code == OK) skuJsons(params.skuType, params.skusList).map { SkuDetails(it) } else emptyList()
    post { listener.onSkuDetailsResponse(result(code), list.toMutableList()) }
  }

  fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
    val code = state()
    val list = if (code == OK) {
      params.productList.flatMap { skuJsons(it.productType, listOf(it.productId)) }.map { ProductDetails(it) }
    } else emptyList()
    post { listener.onProductDetailsResponse(result(code), list.toMutableList()) }
  }

  /** Only a product the store sells can be bought; the flow then reports its purchase to the listener. */
  fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
    val item = params.productIds.firstOrNull()?.let { store.items[it] }
    val code = when {
      !isReady -> state()
      item == null -> ITEM_UNAVAILABLE
      item.accountId != null && !item.consumed -> ITEM_ALREADY_OWNED
      else -> OK
    }
    if (code == OK) {
      item!!.accountId = params.obfuscatedAccountId ?: ""
      item.consumed = false
      // The purchase is reported straight away and no purchase screen is shown, unlike the
      // library, which opens Play's purchase UI over the given activity.
      post { listener.onPurchasesUpdated(result(OK), mutableListOf(item.purchase())) }
    } else {
      post { listener.onPurchasesUpdated(result(code), null) }
    }
    return result(code)
  }

  private fun owned(token: String) = store.items.values.firstOrNull { it.purchaseToken == token && it.accountId != null && !it.consumed }

  fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
    val item = if (isReady) owned(params.purchaseToken) else null
    val code = if (!isReady) state() else if (item == null) ITEM_NOT_OWNED else OK
    item?.acknowledged = true
    post { listener.onAcknowledgePurchaseResponse(result(code)) }
  }

  fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
    val item = if (isReady) owned(params.purchaseToken) else null
    val code = if (!isReady) state() else if (item == null) ITEM_NOT_OWNED else OK
    item?.consumed = true
    post { listener.onConsumeResponse(result(code), params.purchaseToken) }
  }

  companion object {
    private const val SERVICE_DISCONNECTED = -1
    private const val OK = 0
    private const val ITEM_UNAVAILABLE = 4
    private const val ITEM_ALREADY_OWNED = 7
    private const val ITEM_NOT_OWNED = 8

    @JvmStatic fun newBuilder(context: Context) = Builder(context)
  }
}
