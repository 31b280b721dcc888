/*
 * Implements PaymentImpl on the SkuDetails-based billing calls. A purchase launch takes its
 * details from skuDetailsCache when present, and otherwise queries them first through
 * PurchaseLaunchListener. Product queries run as coroutines on scope and fill that cache through
 * SkuDetailsCallback. Purchase updates and restored purchases become PurchaseInfo and
 * PurchaseResult values for the listener. A tracked completion records the sku under its purchase
 * token so that onConsumeResponse can report which sku finished.
 */
package group.deny.platform_google.payment

import androidx.fragment.app.Fragment
import app.payment.SkuQuery
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.SkuType
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.subjects.PublishSubject
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import payment.model.ConsumeResult
import payment.model.PurchaseInfo
import payment.model.PurchaseResult
import payment.model.SkuItem

class GooglePlayPaymentCompat(
  billingClient: BillingClient,
) : PaymentImpl, ConsumeResponseListener {

  val billingClient: BillingClient = billingClient
  /**
   * Maps a purchase token to its sku between acknowledgePurchaseTracked and onConsumeResponse;
   * each entry is removed once its result is reported.
   */
  val skuIdByToken = LinkedHashMap<String, String>()
  /**
   * Filled only by SkuDetailsCallback after product queries, keyed by sku; launchPurchaseFlow
   * reads it to skip a details query.
   */
  val skuDetailsCache = LinkedHashMap<String, SkuDetails>()
  val readySubject: PublishSubject<Boolean> = PublishSubject.create()
  /**
   * The Main dispatcher runs flow collection and emitter calls on the main thread; SupervisorJob
   * keeps one failed child from cancelling the others.
   */
  val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

  @JvmField
  var listener: PaymentListener? = null

  /**
   * Turns a purchase update into listener calls by response code; a failure reports the sku of the
   * first purchase, or an empty sku when the list is empty.
   */
  override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>) {
    val code = result.responseCode

    purchases.toString()
    when (code) {
      0 -> {
        if (purchases.isNotEmpty()) {
          purchases.forEach { p: Purchase ->
            if (p.purchaseState == 1 && !p.isAcknowledged) {
              val purchaseInfo = PurchaseInfo(
                true,
                p.skus[0],
                p.purchaseToken,
                p.accountIdentifiers?.obfuscatedAccountId ?: "",
              )
              listener?.onPurchaseResult(PurchaseResult(ActionStatus.SUCCESS, p.skus[0], purchaseInfo))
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

      // Codes 1 and 7 map to the user-cancelled and already-owned results for the first purchase's
      // sku.
      1 -> {
        if (purchases.isNotEmpty()) {
          listener?.onPurchaseResult(
            PurchaseResult.userCanceled(purchases[0].skus[0])
          )
        } else {
          listener?.onPurchaseResult(PurchaseResult.userCanceled(""))
        }
      }

      7 -> {
        if (purchases.isNotEmpty()) {
          listener?.onPurchaseResult(
            PurchaseResult.alreadyOwned(purchases[0].skus[0])
          )
        } else {
          listener?.onPurchaseResult(PurchaseResult.alreadyOwned(""))
        }
      }

      -2, -1, 2, 3 -> {
        if (purchases.isNotEmpty()) {
          listener?.onPurchaseResult(
            PurchaseResult.error(
              purchases[0].skus[0],
              "gp_" + code,
              null
            )
          )
        } else {
          listener?.onPurchaseResult(PurchaseResult.error("", "gp_" + code, null))
        }
      }

      else -> {
        if (purchases.isNotEmpty()) {
          listener?.onPurchaseResult(
            PurchaseResult.error(
              purchases[0].skus[0],
              "gp_" + code,
              null
            )
          )
        } else {
          listener?.onPurchaseResult(PurchaseResult.error("", "gp_" + code, null))
        }
      }
    }
  }

  override fun cancel() {
    // Stops every coroutine launched in scope, including running product queries.
    scope.cancel()
  }

  override fun createProductObservable(skuList: ArrayList<SkuQuery>): Observable<List<SkuItem>> {
    return Observable.create<List<SkuItem>> { emitter ->
      fetchProductList(skuList, this, emitter)
    }
  }

  override fun release() {

  }

  /**
   * Acknowledgement reuses onConsumeResponse, which reports only tokens recorded in skuIdByToken;
   * an untracked token produces no listener call.
   */
  override fun acknowledgePurchase(purchaseToken: String) {
    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()) {
      onConsumeResponse(it, purchaseToken)
    }
  }

  override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
    if (result.responseCode == 0) {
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
    val skuDetails: SkuDetails? = skuDetailsCache[skuId]
    if (skuDetails == null) {
      val params = SkuDetailsParams.newBuilder().setType(
        when (skuType) {
          SkuType.SUBSCRIPTION -> "subs"
          else -> "inapp"
        }
      ).setSkusList(listOf(skuId)).build()
      billingClient.querySkuDetailsAsync(
        params,
        PurchaseLaunchListener(
          fragment = fragment,
          paymentCompat = this,
          orderId = orderId,
          skuId = skuId
        )
      )
    } else {
      val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
        .setObfuscatedAccountId(orderId).build()
      billingClient.launchBillingFlow(fragment.requireActivity(), billingFlowParams)
    }
  }

  override fun queryInAppPurchases(manually: Boolean) {
    billingClient.queryPurchasesAsync("inapp") { result, purchases -> onPurchasesRestored(result, "inapp", purchases) }
  }

  /**
   * The sku must be recorded before consumeAsync so the callback can name it when it reports the
   * result.
   */
  override fun acknowledgePurchaseTracked(purchaseToken: String, sku: String) {
    skuIdByToken[purchaseToken] = sku
    billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), this)
  }

  override fun fetchProductDetails(
    type: Int,
    skuIdList: ArrayList<String>
  ): Observable<List<SkuItem>> {
    // Type 2 selects subscription queries; any other value, for example 1, is queried as
    // consumable in-app products.
    val skuType = if (type == 2) {
      SkuType.SUBSCRIPTION
    } else {
      SkuType.CONSUMABLE
    }
    val skuList = skuIdList.map {
      SkuQuery(skuId = it, type = skuType)
    }
    return createProductObservable(ArrayList(skuList))
  }

  override fun disconnect() {
  }

  override fun querySubscriptions(manually: Boolean) {
    billingClient.queryPurchasesAsync("subs") { result, purchases -> onPurchasesRestored(result, "subs", purchases) }
  }

  /** Bought purchases not yet acknowledged go to the listener for completion; a failed query reports nothing. */
  private fun onPurchasesRestored(result: BillingResult, type: String, purchases: List<Purchase>) {
    if (result.responseCode != 0) return
    val restored = purchases.filter { it.purchaseState == 1 && !it.isAcknowledged }
      .map { PurchaseInfo(false, it.skus[0], it.purchaseToken, it.accountIdentifiers?.obfuscatedAccountId ?: "") }
    if (type == "subs") listener?.onRestoreSubs(restored) else listener?.onRestoreSkus(restored)
  }

  companion object {
    private fun fetchProductList(
      skuList: ArrayList<SkuQuery>,
      paymentCompat: GooglePlayPaymentCompat,
      emitter: ObservableEmitter<List<SkuItem>>
    ) {
      // An empty query list is answered at once with an empty result.
      if (skuList.isEmpty()) {
        emitter.onNext(emptyList())
      }
      // Queries every sku type separately and emits the combined details.
      val productFlow = flow<List<SkuItem>> {
        val skuItems = ArrayList<SkuItem>()
        // Queries are grouped by type so each group needs one billing call; for example, two
        // consumable skus and one subscription sku make two calls, in order of each type's first
        // appearance.
        skuList.groupBy { it.type }.forEach { (skuType, queries) ->
          skuItems.addAll(queryProductDetails(paymentCompat, ArrayList(queries.map { it.skuId }), skuType))
        }
        emit(skuItems)
      }
      // Results and errors reach the Rx subscriber through the emitter; collection runs in scope,
      // so cancel() stops it.
      productFlow.onEach { skuItems: List<SkuItem> -> emitter.onNext(skuItems) }
        .catch { error: Throwable -> emitter.onError(error) }
        .launchIn(paymentCompat.scope)
    }

    private suspend fun queryProductDetails(
      paymentCompat: GooglePlayPaymentCompat,
      skuList: ArrayList<String>,
      skuType: SkuType
    ): List<SkuItem> {
      // Suspends until SkuDetailsCallback resumes the continuation, which it does with a list even
      // on a failed response, so a failed response does not throw here.
      return suspendCoroutine { continuation ->

        val params = SkuDetailsParams.newBuilder().setType(
          when (skuType) {
            SkuType.SUBSCRIPTION -> "subs"
            else -> "inapp"
          }
        ).setSkusList(skuList).build()
        paymentCompat.billingClient.querySkuDetailsAsync(params, SkuDetailsCallback(continuation, paymentCompat))
      }
    }
  }
}
