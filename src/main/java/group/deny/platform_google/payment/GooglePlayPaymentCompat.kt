package group.deny.platform_google.payment

import androidx.fragment.app.Fragment
import app.payment.SkuQuery
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.SkuType
import group.deny.platform_api.payment.model.ActionStatus
import net.jalvovia.exchange.j_2
import net.jalvovia.exchange.l_2
import net.jalvovia.exchange.x_2
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.c2_2
import kotlinx.coroutines.flow.g0_2
import kotlinx.coroutines.flow.l0_2
import kotlinx.coroutines.flow.s_2
import kotlinx.coroutines.h1_2
import kotlinx.coroutines.n0_2
import mc.o_2
import payment.model.ConsumeResult
import payment.model.PurchaseInfo
import payment.model.PurchaseResult
import payment.model.SkuItem
import results.WebScripts
import rx.SubjectCreator

class GooglePlayPaymentCompat(
  billingClient: j3.c_2,
) : PaymentImpl, l_2 {

  val billingClient: i4.e_2 = billingClient
  /**
   * Filled by acknowledgePurchaseTracked and emptied in f on either outcome. Tokens that were
   * never registered produce no onConsumeResult.
   */
  val skuIdByToken = LinkedHashMap<String, String>()
  val skuDetailsCache = LinkedHashMap<String, SkuDetails>()
  val readySubject: io.reactivex.subjects.f_2<Boolean> = SubjectCreator.create("create(...)")
  val scope: kotlinx.coroutines.internal.f_2 = k4.i_2.a(n0_2.b + p4.g_2.a())

  @JvmField
  var listener: PaymentListener? = null

  override fun onPurchasesUpdated(result: j_2, purchases: MutableList<Purchase>) {
    val code = result.a

    purchases.toString()
    when (result.a) {
      0 -> {
        if (purchases.isNotEmpty()) {
          purchases.forEach { p: Purchase ->
            if (p.b() == 1 && !p.c.optBoolean(
                "acknowledged",
                true
              )
            ) {
              val purchaseInfo = PurchaseInfo(
                true,
                p.d()[0] as String,
                p.c(),
                p.a()?.c ?: "",
              )
              listener?.onPurchaseResult(PurchaseResult(ActionStatus.SUCCESS, p.d()[0] as String, purchaseInfo))
            } else {
              p.toString()
              listener?.onNoPendingPurchase()
              return
            }
          }
        } else {
          listener?.onNoPendingPurchase()
        }
      }

      // For codes 1 and 7, the sku comes from the first purchase, or "" when the list is empty.
      1 -> {
        if (purchases.isNotEmpty()) {
          listener?.onPurchaseResult(
            WebScripts.userCanceled(purchases[0].d()[0] as String)
          )
        } else {
          listener?.onPurchaseResult(WebScripts.userCanceled(""))
        }
      }

      7 -> {
        if (purchases.isNotEmpty()) {
          listener?.onPurchaseResult(
            WebScripts.alreadyOwned(purchases[0].d()[0] as String)
          )
        } else {
          listener?.onPurchaseResult(WebScripts.alreadyOwned(""))
        }
      }

      -2, -1, 2, 3 -> {
        // The error tag embeds the code, so 3 gives "gp_3".
        if (purchases.isNotEmpty()) {
          listener?.onPurchaseResult(
            WebScripts.error(
              purchases[0].d()[0] as String,
              "gp_" + result.a,
              null
            )
          )
        } else {
          listener?.onPurchaseResult(WebScripts.error("", "gp_" + result.a, null))
        }
      }

      else -> {
        if (purchases.isNotEmpty()) {
          listener?.onPurchaseResult(
            WebScripts.error(
              purchases[0].d()[0] as String,
              "gp_" + result.a,
              null
            )
          )
        } else {
          listener?.onPurchaseResult(WebScripts.error("", "gp_" + result.a, null))
        }
      }
    }
  }

  override fun cancel() {
    // Stops every coroutine launched in scope, including running product queries. This throws if
    // the scope carries no job.
    val job = scope.c.get(kotlinx.coroutines.x_2.d) as h1_2?
      ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope")
    job.f(null)
  }

  override fun createProductObservable(skuList: ArrayList<SkuQuery>): io.reactivex.internal.operators.observable.f_2<out List<SkuItem>> {
    return io.reactivex.internal.operators.observable.f_2<List<SkuItem>>({ emitter ->
      fetchProductList(skuList, this, emitter)
    }, 0)
  }

  override fun release() {

  }

  override fun acknowledgePurchase(purchaseToken: String) {
    // Unlike acknowledgePurchaseTracked, this records no sku, so f reports nothing for this token.
    billingClient.a(j3.a(0).apply { c = purchaseToken }, androidx.privacysandbox.ads.adservices.java.internal.a(
      11, this, purchaseToken
    ))
  }

  override fun f(result: j_2, purchaseToken: String) {
    if (result.a == 0) {
      skuIdByToken[purchaseToken]?.let {
        listener?.onConsumeResult(ConsumeResult(ActionStatus.SUCCESS, it))
        skuIdByToken.remove(purchaseToken)
      }
    } else {
      skuIdByToken[purchaseToken]?.let {
        listener?.onConsumeResult(ConsumeResult(ActionStatus.UNKNOWN_ERROR, it))
        skuIdByToken.remove(purchaseToken)
      }
    }
  }

  override fun setListener(listener: PaymentListener?) {
    this.listener = listener
  }

  override fun launchPurchaseFlow(
    fragment: Fragment,
    skuId: String,
    skuType: SkuType,
    orderId: String
  ) {
    // Cached details launch the flow directly. Otherwise the sku is queried first as "subs" for
    // SUBSCRIPTION or "inapp" for any other type, and PurchaseLaunchListener launches it.
    val skuDetails: SkuDetails? = skuDetailsCache[skuId]
    if (skuDetails == null) {
      val params = x_2(0)
      params.a = when (skuType) {
        SkuType.SUBSCRIPTION -> "subs"
        else -> "inapp"
      }
      params.b = ArrayList(listOf(skuId))
      billingClient.l(
        params,
        PurchaseLaunchListener(
          fragment = fragment,
          paymentCompat = this,
          orderId = orderId,
          skuId = skuId
        )
      )
    } else {
      val options = j3.h_2.b()
      options.g = arrayListOf(skuDetails)

      options.d = orderId
      val billingFlowParams: j3.h_2 = options.c()
      billingClient.f(fragment.requireActivity(), billingFlowParams)
    }
  }

  override fun queryInAppPurchases(manually: Boolean) {
    billingClient.k("inapp", com.google.firebase.messaging.i_2("inapp", 1, this, manually))
  }

  override fun acknowledgePurchaseTracked(purchaseToken: String, sku: String) {
    // Recorded before the client call, so the sku is already known whenever f is invoked for this
    // token.
    skuIdByToken[purchaseToken] = sku
    billingClient.e(j3.a(0).apply { c = purchaseToken }, this)
  }

  override fun fetchProductDetails(
    type: Int,
    skuIdList: ArrayList<String>
  ): io.reactivex.internal.operators.observable.f_2<out List<SkuItem>> {
    // Only 2 means subscription; any other value is queried as consumable.
    val skuType = if (type == 2) {
      SkuType.SUBSCRIPTION
    } else {
      SkuType.CONSUMABLE
    }
    val skuList = skuIdList.map {
      SkuQuery(sku = it, type = skuType)
    }
    return createProductObservable(ArrayList(skuList))
  }

  override fun disconnect() {
  }

  override fun querySubscriptions(manually: Boolean) {
    billingClient.k("subs", com.google.firebase.messaging.i_2("subs", 1, this, manually))
  }

  companion object {
    private fun fetchProductList(
      skuList: ArrayList<SkuQuery>,
      paymentCompat: GooglePlayPaymentCompat,
      emitter: o_2<List<SkuItem>>
    ) {
      if (skuList.isEmpty()) {
        emitter.onNext(emptyList())
      }
      // Queries every sku type separately and emits the combined details.
      val productFlow = c2_2<List<SkuItem>> {
        val skuItems = ArrayList<SkuItem>()
        // One query per type, run one after another. For example, [a CONSUMABLE, b SUBSCRIPTION, c
        // CONSUMABLE] makes an inapp query for [a, c], then a subs query for [b].
        skuList.groupBy { it.type }.forEach { (skuType, queries) ->
          skuItems.addAll(queryProductDetails(paymentCompat, ArrayList(queries.map { it.sku }), skuType))
        }
        emit(skuItems)
      }
      // Launched in paymentCompat.scope, so cancel() stops it. Flow errors reach the emitter's
      // onError.
      s_2.l(
        l0_2(
          g0_2(productFlow) { skuItems: List<SkuItem> -> emitter.onNext(skuItems) },
          { error: Throwable -> emitter.onError(error) },
          1
        ),
        paymentCompat.scope
      )
    }

    private suspend fun queryProductDetails(
      paymentCompat: GooglePlayPaymentCompat,
      skuList: ArrayList<String>,
      skuType: SkuType
    ): List<SkuItem> {
      return suspendCoroutine { continuation ->

        val params = x_2(0)
        params.a = when (skuType) {
          SkuType.SUBSCRIPTION -> "subs"
          else -> "inapp"
        }
        params.b = ArrayList(skuList)
        paymentCompat.billingClient.l(params, SkuDetailsCallback(continuation, paymentCompat))
      }
    }
  }
}
