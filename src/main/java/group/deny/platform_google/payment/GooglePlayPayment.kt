/*
 * Connects a Google Play billing client to the app's payment bridge and ties it to a lifecycle
 * owner. At construction it picks one PaymentImpl, based on whether the client reports
 * product-details support, and forwards purchases, acknowledgements and queries to it. onCreate
 * starts the connection, and the setup callback publishes readiness; on success it also queries
 * in-app and subscription purchases. onStart and onStop attach and detach the listener, and
 * onDestroy ends the connection and cancels the implementation.
 */
package group.deny.platform_google.payment

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import app.payment.PaymentBridge
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import group.deny.platform_api.payment.PaymentListener
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class GooglePlayPayment(context: Context) : PaymentBridge(), BillingClientStateListener, PurchasesUpdatedListener {

  val channelName = "googleplay"
  /**
   * Keeps the latest readiness so onStart can read it through value; it stays null until setup
   * first finishes.
   */
  val readySubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
  val disposables = io.reactivex.disposables.CompositeDisposable()
  @JvmField
  var listener: PaymentListener? = null
  val mainHandler = Handler(Looper.getMainLooper())
  val billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
  /**
   * Chosen once: a response code of 0 selects BillingPaymentService, and any other code selects
   * the compatibility implementation.
   */
  val paymentImpl: PaymentImpl = if (billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).responseCode == 0) {
    BillingPaymentService(billingClient)
  } else {
    GooglePlayPaymentCompat(billingClient)
  }

  var retryDelay = 1000L

  override fun acknowledgePurchase(purchaseToken: String, sku: String) {
    paymentImpl.acknowledgePurchaseTracked(purchaseToken, sku)
  }

  // Emits each readiness the billing client reports: true once set up, false when unavailable.
  override fun observeUpdates(): Observable<Boolean> {
    return readySubject.hide()
  }

  override fun onCreate(owner: LifecycleOwner) {
    billingClient.startConnection(this)
  }

  override fun release() {
    paymentImpl.queryInAppPurchases(true)
  }

  override fun onBillingSetupFinished(billingResult: BillingResult) {
    if (billingResult.responseCode == 0) {
      readySubject.onNext(true)
      paymentImpl.queryInAppPurchases(false)
      paymentImpl.querySubscriptions(false)
    } else {
      readySubject.onNext(false)
    }
  }

  /**
   * A null purchase list is passed on as an empty list, since the implementations take a non-null
   * list.
   */
  override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    paymentImpl.onPurchasesUpdated(billingResult, purchases ?: arrayListOf())
  }

  fun setListener(listener: PaymentListener) {
    this.listener = listener
    paymentImpl.setListener(listener)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    billingClient.endConnection()
    paymentImpl.setListener(null)
    paymentImpl.cancel()
    disposables.dispose()
  }

  override fun onStart(owner: LifecycleOwner) {
    // Restore paymentListener
    paymentImpl.setListener(listener)
    // Refresh purchases if billing is already ready.
    if (readySubject.value == true) {
      paymentImpl.queryInAppPurchases(false)
      paymentImpl.querySubscriptions(false)
    }
  }

  override fun onStop(owner: LifecycleOwner) {
    // Clear paymentListener
    paymentImpl.setListener(null)
  }
}
