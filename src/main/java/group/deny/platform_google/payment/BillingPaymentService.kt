package group.deny.platform_google.payment

import androidx.fragment.app.Fragment
import com.android.billingclient.api.Purchase
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.SkuType
import group.deny.platform_api.payment.model.ActionStatus
import app.analytics.e_2
import net.jalvovia.exchange.c_2
import net.jalvovia.exchange.h_2
import net.jalvovia.exchange.j_2
import net.jalvovia.exchange.k_2
import net.jalvovia.exchange.l_2
import net.jalvovia.exchange.r_2
import net.jalvovia.exchange.w_2
import payment.model.ConsumeResult
import payment.model.PurchaseInfo
import payment.model.PurchaseResult
import app.payment.SkuQuery

internal class BillingPaymentService(
  billingClient: c_2,
) : PaymentApi, l_2 {

  private val billingClient: e_2 = billingClient

  private val resultSubject: io.reactivex.subjects.f_2<PurchaseResult> = io.reactivex.subjects.f_2.create()

  private val tokenToSku = mutableMapOf<String, String>()

  private val productDetailsMap = mutableMapOf<String, r_2>()

  private var listener: PaymentListener? = null

  override fun onServiceConnected() {
  }

  override fun onServiceDisconnected() {
  }

  override fun b(
    result: j_2,
    purchases: List<Purchase>
  ) {
    // Only the first purchase in the list is reported on success; later entries in the same update
    // are not passed to the listener.
    when (result.a) {
      // 成功
      0 -> {
        if (purchases.isNotEmpty()) {
          val purchase = purchases[0]
          // 已购买且尚未确认
          if (purchase.b() == 1 && !purchase.c.optBoolean("acknowledged", true)) {
            val sku = purchase.d()[0] as String
            listener?.onPurchaseResult(
              PurchaseResult(
                status = ActionStatus.SUCCESS,
                sku = purchase.d()[0] as String,
                purchaseInfo = PurchaseInfo(
                  true,
                  sku,
                  purchase.purchaseToken,
                  purchase.a()?.c ?: ""
                )
              )
            )
          } else {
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
            PurchaseResult.ERROR(purchases[0].d()[0] as String, "gp_" + result.a, null)
          )
        } else {
          listener?.onPurchaseResult(
            PurchaseResult.ERROR("", "gp_" + result.a, null)
          )
        }
      }

      // 用户取消
      1 -> {
        if (purchases.isNotEmpty()) {
          listener?.onPurchaseResult(
            PurchaseResult.CANCEL(purchases[0].d()[0] as String)
          )
        } else {
          listener?.onPurchaseResult(
            PurchaseResult.CANCEL("")
          )
        }
      }

      // 商品已拥有
      7 -> {
        if (purchases.isNotEmpty()) {
          listener?.onPurchaseResult(
            PurchaseResult.ITEM_ALREADY_OWNED(purchases[0].d()[0] as String)
          )
        } else {
          listener?.onPurchaseResult(
            PurchaseResult.ITEM_ALREADY_OWNED("")
          )
        }
      }

      else -> {
        if (purchases.isNotEmpty()) {
          listener?.onPurchaseResult(
            PurchaseResult.ERROR(purchases[0].d()[0] as String, "gp_" + result.a, null)
          )
        } else {
          listener?.onPurchaseResult(
            PurchaseResult.ERROR("", "gp_" + result.a, null)
          )
        }
      }
    }
  }

  override fun setPaymentListener(listener: PaymentListener?) {
    this.listener = listener
  }

  override fun acknowledgePurchase(purchaseToken: String) {
    if (purchaseToken == null) {
      throw IllegalArgumentException("Purchase token must be set")
    }
    val params = j3.a(0).apply {
      this.c = purchaseToken
    }
    billingClient.a(params) { billingResult ->
      f(billingResult, purchaseToken)
    }
  }

  override fun f(result: j_2, purchaseToken: String) {
    if (result.a == 0) {
      // Only tokens registered through consumePurchase map to a sku; for any other token no
      // callback fires, whatever the result code.
      val sku = tokenToSku[purchaseToken]
      sku?.let {
        listener?.onConsumeResult(
          ConsumeResult(
            status = ActionStatus.SUCCESS,
            sku = it
          )
        )
      }
    } else if (result.a != 0) {
      val sku = tokenToSku[purchaseToken]
      sku?.let {
        listener?.onConsumeResult(
          ConsumeResult(
            status = ActionStatus.UNKNOWN_ERROR,
            sku = it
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
    val productDetails = productDetailsMap[skuId]
    // On a cache miss the details are queried first and the method calls itself once they are
    // cached, so the second pass takes the else branch. If the query fails or returns nothing, no
    // flow is launched and the listener is not told.
    if (productDetails == null) {
      // 没有查询, 发起正常的购买流程.
      val productBuilder = h4.f_2()
      productBuilder.a = skuId
      productBuilder.b = when (type) {
        SkuType.SUBSCRIPTION -> "subs"
        else -> "inapp"
      }
      val paramsBuilder = ab.r_2()
      paramsBuilder.o(listOf(productBuilder.a()))
      val queryRequest = w_2(paramsBuilder)
      billingClient.i(queryRequest) { billingResult, productDetailsList ->
        val details = productDetailsList.firstOrNull()
        if (billingResult.a == 0 && details != null) {
          productDetailsMap[skuId] = details
          // 商品详情已缓存, 类型不再使用
          launchPurchaseFlow(fragment, skuId, SkuType.CONSUMABLE, orderId)
        }
      }
    } else {
      val paramsBuilder = androidx.work.impl.model.e_2()
      paramsBuilder.d = productDetails
      // 判断是否是订阅产品
      if (productDetails.a() != null) {
        val offerToken = productDetails.a()?.d
        if (offerToken != null) {
          paramsBuilder.e = offerToken
        }
      }
      val productDetailsParamsList = listOf(paramsBuilder.d())

      val flowParamsBuilder = h_2.b()
      flowParamsBuilder.f = ArrayList(productDetailsParamsList)
      flowParamsBuilder.d = orderId
      val billingFlowParams = flowParamsBuilder.c()
      billingClient.f(fragment.requireActivity(), billingFlowParams)
    }
  }

  override fun queryProductDetails(skuIds: ArrayList<SkuQuery>): io.reactivex.internal.operators.observable.f_2<List<r_2>> {
    return io.reactivex.internal.operators.observable.f_2<List<r_2>>({ emitter ->
      val productList = skuIds.map { query ->
        val productBuilder = h4.f_2()
        productBuilder.a = query.skuId
        productBuilder.b = if (query.skuType == SkuType.SUBSCRIPTION) "subs" else "inapp"
        productBuilder.a()
      }
      val paramsBuilder = ab.r_2()
      paramsBuilder.o(productList)
      // The response code is not checked; whatever list arrives is cached and emitted as one item.
      billingClient.i(w_2(paramsBuilder)) { _, productDetailsList ->
        for (productDetails in productDetailsList) {
          // launchPurchaseFlow looks this map up by skuId, so a later launch only skips its own
          // query when c equals that id.
          productDetailsMap[productDetails.c] = productDetails
        }
        emitter.onNext(productDetailsList)
      }
    }, 0)
  }

  override fun queryProductDetailsByType(
    skuType: Int,
    skuIds: ArrayList<String>
  ): io.reactivex.internal.operators.observable.f_2<List<r_2>> {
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
    return queryProductDetails(paramsList)
  }

  override fun disconnect() {
  }

  override fun restoreInAppPurchases(transferAuto: Boolean) {
    queryPurchases("inapp", transferAuto)

  }

  override fun restoreSubscriptions(transferAuto: Boolean) {
    queryPurchases("subs", transferAuto)
  }

  override fun consumePurchase(purchaseToken: String, skuId: String) {
    tokenToSku[purchaseToken] = skuId
    if (purchaseToken == null) {
      throw IllegalArgumentException("Purchase token must be set")
    }
    val params = j3.a(0).apply {
      this.c = purchaseToken
    }
    billingClient.e(params, this)
  }

  private fun queryPurchases(
    productType: String,
    transferAuto: Boolean
  ) {
    val queryPurchasesParams = j3.a(0).apply {
      this.c = productType
    }
    val params = k_2(queryPurchasesParams)
    // Only a successful query reaches the listener; a failed one produces no callback.
    billingClient.j(params) { billingResult, purchaseList ->
      if (billingResult.a == 0) {
        listener?.onPurchasesRestored(
          ActionStatus.SUCCESS,
          productType,
          purchaseList,
          transferAuto
        )
      }
    }
  }
}
