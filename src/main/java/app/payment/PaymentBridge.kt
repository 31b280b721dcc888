package app.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.h_2
import group.deny.platform_api.payment.SkuType
import group.deny.platform_google.payment.GooglePlayPayment
import io.reactivex.internal.operators.observable.p0_2
import reactive.Observable

abstract class PaymentBridge : h_2 {

    abstract fun observeUpdates(): p0_2<*>

    fun querySkuDetails(skuIds: ArrayList<String>): Observable<*> {
        // This works only when the instance is a GooglePlayPayment; other subclasses throw
        // ClassCastException.
        return (this as GooglePlayPayment).billing.querySkus(0, skuIds)
    }

    abstract fun acknowledgePurchase(skuId: String, orderId: String)

    /**
     * Launches the purchase flow typed as consumable and carries the order id through.
     */
    fun consumePurchase(fragment: Fragment, skuId: String, orderId: String) {
        (this as GooglePlayPayment).billing.launchPurchase(fragment, skuId, SkuType.CONSUMABLE, orderId)
    }

    abstract fun release()
}
