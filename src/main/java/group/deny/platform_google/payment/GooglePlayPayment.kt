package group.deny.platform_google.payment

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.e0_2
import app.framework.common.app.payment.log.SubjectFactory
import app.payment.PaymentBridge
import com.android.billingclient.api.Purchase
import group.deny.platform_api.payment.PaymentListener
import io.reactivex.internal.operators.observable.i_2
import io.reactivex.internal.operators.observable.p0_2
import net.jalvovia.exchange.d_2
import net.jalvovia.exchange.j_2
import net.jalvovia.exchange.u_2

class GooglePlayPayment(context: Context) : PaymentBridge(), d_2, u_2 {

  val channelName = "googleplay"
  val readySubject: io.reactivex.subjects.c_2<Boolean> = SubjectFactory.create("create(...)")
  val disposables = io.reactivex.disposables.a()
  @JvmField
  var listener: PaymentListener? = null
  val mainHandler = Handler(Looper.getMainLooper())
  val billingClient = j3.c_2(context, this)
  /**
   * Chosen once, at construction, from the client's reported code: 0 selects
   * BillingPaymentService, and any other value falls back to GooglePlayPaymentCompat.
   */
  val paymentImpl: PaymentImpl = if (billingClient.p().a == 0) {
    BillingPaymentService(billingClient)
  } else {
    GooglePlayPaymentCompat(billingClient)
  }

  var retryDelay = 1000L

  override fun acknowledgePurchase(purchaseToken: String, sku: String) {
    paymentImpl.acknowledgePurchaseTracked(purchaseToken, sku)
  }

  // Emits only once the billing client reports it is ready.
  override fun observeUpdates(): p0_2<Boolean> {
    return p0_2(i_2(readySubject.b()), { ready: Boolean -> ready }, 1)
  }

  override fun f(owner: e0_2) {
    billingClient.r(this)
  }

  override fun release() {
    paymentImpl.queryInAppPurchases(true)
  }

  /**
   * Publishes readiness and, on code 0 only, refreshes both purchase types automatically (manually
   * = false). Any other code publishes false and queries nothing.
   */
  override fun h(billingResult: j_2) {
    if (billingResult.a == 0) {
      readySubject.onNext(true)
      paymentImpl.queryInAppPurchases(false)
      paymentImpl.querySubscriptions(false)
    } else {
      readySubject.onNext(false)
    }
  }

  override fun i(billingResult: j_2, purchases: MutableList<Purchase>?) {
    // A null list becomes an empty one, so paymentImpl never receives null.
    paymentImpl.onPurchasesUpdated(billingResult, purchases ?: arrayListOf())
  }

  fun setListener(listener: PaymentListener) {
    // Kept here as well, so onStart can restore it after onStop has cleared it from paymentImpl.
    this.listener = listener
    paymentImpl.setListener(listener)
  }

  override fun onDestroy(owner: e0_2) {
    // Release the client first, then detach the listener and cancel, so nothing is reported after
    // destruction.
    billingClient.o()
    paymentImpl.setListener(null)
    paymentImpl.cancel()
    disposables.e()
  }

  override fun onStart(owner: e0_2) {
    // Restore paymentListener
    paymentImpl.setListener(listener)
    // Refresh purchases if billing is already ready.
    if (readySubject.h() == true) {
      paymentImpl.queryInAppPurchases(false)
      paymentImpl.querySubscriptions(false)
    }
  }

  override fun onStop(owner: e0_2) {
    // Clear paymentListener
    paymentImpl.setListener(null)
  }
}
