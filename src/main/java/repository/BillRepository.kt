/*
 * Declares the purchase calls. Product lookups, order creation and purchase completion for Google
 * Play and Huawei run as RxJava Singles, and createOrderSync is a suspending twin of createOrder.
 * Pending orders are read, removed and consumed through plain calls that return at once rather
 * than a stream.
 */
package repository

import app.model2.PaymentChannelsPayList
import app.model2.PaymentResponse
import app.model2.Product
import app.model2.PurchaseProductWithBanner
import domain.PaymentOrder
import io.reactivex.Single
import java.util.ArrayList

/** Products, orders and their completion with the server (com.elritix.data.PurchaseDataRepository). */
interface BillRepository {
    fun getProductInfo(skuId: String, channel: String): Single<Product>
    fun getProductList(channel: String, source: String): Single<PurchaseProductWithBanner>
    fun createOrder(
        skuId: String, channel: String, orderType: Int, extra: String?, paymentType: String, countryCode: String,
        firstOptionId: Int?, secondOptionId: Int?,
    ): Single<PaymentOrder>
    /**
     * Takes the same arguments as createOrder but suspends and returns the order itself, so it
     * runs only inside a coroutine or another suspend function.
     */
    suspend fun createOrderSync(
        skuId: String, channel: String, orderType: Int, extra: String?, paymentType: String, countryCode: String,
        firstOptionId: Int?, secondOptionId: Int?,
    ): PaymentOrder
    fun completeGooglePlay(packageName: String, sku: String, purchaseToken: String, orderExtra: String?, channel: String?): Single<PaymentResponse>
    fun completeHuaWei(
        packageName: String, sku: String, purchaseToken: String, huaweiPro: String?, huaweiDevPro: String?, channel: String?,
    ): Single<Unit>
    fun getPendingOrders(): ArrayList<PaymentOrder>
    fun removeOrder(skuId: String, channel: String)
    /**
     * Keyed by sku and purchase token, whereas removeOrder takes sku and channel.
     */
    fun consumeOrder(skuId: String, purchaseToken: String, orderId: String?)
    fun getPaymentChannelsPayList(payType: Int, source: String): Single<PaymentChannelsPayList>
}
