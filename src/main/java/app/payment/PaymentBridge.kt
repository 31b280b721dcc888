/*
 * Abstract lifecycle observer for payment operations; querying SKU details and launching a
 * consumable purchase both require the instance to be a GooglePlayPayment, because they cast to it
 * and delegate to its paymentImpl.
 */
package app.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import group.deny.platform_api.payment.SkuType
import group.deny.platform_google.payment.GooglePlayPayment
import io.reactivex.Observable
import payment.model.SkuItem

abstract class PaymentBridge : DefaultLifecycleObserver {

    abstract fun observeUpdates(): Observable<Boolean>

    fun querySkuDetails(skuIds: List<String>): Observable<List<SkuItem>> {
        // Copies skuIds into a new ArrayList before handing them over.
        return (this as GooglePlayPayment).paymentImpl.fetchProductDetails(0, ArrayList(skuIds))
    }

    abstract fun acknowledgePurchase(skuId: String, orderId: String)

    /**
     * Launches the purchase flow from the fragment for skuId as consumable, passing orderId along.
     */
    fun consumePurchase(fragment: Fragment, skuId: String, orderId: String) {
        (this as GooglePlayPayment).paymentImpl.launchPurchaseFlow(fragment, skuId, SkuType.CONSUMABLE, orderId)
    }

    abstract fun release()
}
