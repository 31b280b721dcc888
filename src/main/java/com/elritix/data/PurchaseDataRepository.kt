/*
 * Implements BillRepository on top of CoreStore, which supplies the network API, preferences and
 * the local payment order table. Product and pay-channel reads go straight to the API and map the
 * response after SingleErrorResolver. Order creation, in Rx and suspend forms, sends the stored
 * section along, saves the returned order locally and records the sku in preferences. Completing a
 * Google Play or Huawei purchase wraps the request in a callable passed to Single.defer, so the
 * section is read at subscription, and on success deletes the matching local order row. Pending
 * orders and Google Play purchase tokens are kept in that same order table.
 */
package com.elritix.data

import app.model.PaymentOrderEntity
import app.model2.PaymentChannelsPayList
import app.model2.PaymentResponse
import app.model2.Product
import app.model2.PurchaseProductWithBanner
import app.util2.toPaymentChannelsPayList
import app.util2.toPaymentResult
import app.util2.toPurchaseProduct
import com.bumptech.glide.toPaymentOrder
import com.elritix.common.transform.ExceptionTransform
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.data.network.model.PaymentOrderModel
import domain.PaymentOrder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import model.RetainInfo
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import repository.BillRepository

/**
 * 支付数据仓库
 */
class PurchaseDataRepository(val coreStore: CoreStore) : BillRepository {

    // 缓存过期时间
    val cacheExpiryMillis = TimeUnit.MINUTES.toMillis(3 * 10)

    init {
        // 结果未被使用
        TimeUnit.MINUTES.toMillis(3L)
    }

    /**
     * The request runs on the io scheduler and passes through SingleErrorResolver before
     * toPurchaseProduct, so only a successful response is converted.
     */
    override fun getProductInfo(skuId: String, channel: String): Single<Product> {
        return coreStore.network.api.getProductInfoByProductId(
            mapOf(
                "product_id" to skuId,
                "channel_code" to channel
            )
        )
            .subscribeOn(Schedulers.io())
            .compose(SingleErrorResolver())
            .map { it.toPurchaseProduct() }
    }

    /**
     * PaymentProductListWithBannerMapper is passed directly as the map function, so it sees only
     * responses that got through SingleErrorResolver.
     */
    override fun getProductList(channel: String, source: String): Single<PurchaseProductWithBanner> {
        return coreStore.network.api.getChargeList(mapOf("channel_code" to channel, "source" to source))
            .subscribeOn(Schedulers.io())
            .compose(SingleErrorResolver())
            .map(PaymentProductListWithBannerMapper)
    }

    override fun createOrder(
        skuId: String,
        channel: String,
        orderType: Int,
        extra: String?,
        paymentType: String,
        countryCode: String,
        firstOptionId: Int?,
        secondOptionId: Int?,
    ): Single<PaymentOrder> {
        // The section is read once, when createOrder is called, not at subscription as in the
        // completion callables.
        val channelformat = coreStore.preferences.getSection()
        // saveOrder runs in doOnSuccess ahead of SingleErrorResolver and the mapping, so the row
        // and preference are written for each successful response, and an exception while saving
        // reaches subscribers through the same resolver as a network error.
        return coreStore.network.api
            .createOrder(
                skuId,
                channel,
                orderType,
                extra,
                channelformat,
                paymentType,
                countryCode,
                firstOptionId,
                secondOptionId
            )
            .subscribeOn(Schedulers.io())
            .doOnSuccess { response -> saveOrder(response, orderType, skuId) }
            .compose(SingleErrorResolver())
            .map { it.toDomainOrder() }
    }

    /**
     * The row is built from the response with the given orderType, and the sku, not the order id,
     * is what gets stored under "last_payment_order_id".
     */
    private fun saveOrder(response: PaymentOrderModel, orderType: Int, skuId: String) {
        coreStore.database.db.database.paymentOrderDao().insert(response.toPaymentOrder(orderType))
        coreStore.preferences.putString("last_payment_order_id", skuId)
    }

    override suspend fun createOrderSync(
        skuId: String,
        channel: String,
        orderType: Int,
        extra: String?,
        paymentType: String,
        countryCode: String,
        firstOptionId: Int?,
        secondOptionId: Int?,
    ): PaymentOrder {
        val channelformat = coreStore.preferences.getSection()
        // Network and database errors alike are rethrown as resolved errors. The row and the
        // preference are written only after the request returns.
        try {
            val response: PaymentOrderModel = coreStore.network.api
                .createOrderSync(
                    skuId,
                    channel,
                    orderType,
                    extra,
                    channelformat,
                    paymentType,
                    countryCode,
                    firstOptionId,
                    secondOptionId
                )
            // Saving happens inside the try, so a database failure here is also passed through
            // ExceptionTransform before reaching the caller.
            saveOrder(response, orderType, skuId)
            return response.toDomainOrder()
        } catch (e: Exception) {
            throw ExceptionTransform.toResolvedError(e)
        }
    }

    /**
     * subscribeOn sits at the end of the chain but still moves the deferred callable, the row
     * deletion and stopBalanceRefresh onto the io scheduler; stopBalanceRefresh runs only for a
     * success that got through the resolver.
     */
    override fun completeGooglePlay(
        packageName: String,
        sku: String,
        purchaseToken: String,
        orderExtra: String?,
        channel: String?,
    ): Single<PaymentResponse> {
        // Whatever channel is passed in, the row removed after success is the one stored under
        // "googleplay" for this sku. The server's answer then triggers a balance refresh.
        return Single.defer(
            PurchaseCallable(
                this,
                packageName,
                sku,
                purchaseToken,
                orderExtra,
                channel
            )
        )
            .doOnSuccess { removeOrder(sku, "googleplay") }
            .compose(SingleErrorResolver())
            .doOnSuccess { coreStore.stopBalanceRefresh() }
            .map { it.toPaymentResult() }
            .subscribeOn(Schedulers.io())
    }

    override fun completeHuaWei(
        packageName: String,
        sku: String,
        purchaseToken: String,
        huaweiPro: String?,
        huaweiDevPro: String?,
        channel: String?,
    ): Single<Unit> {
        // The same channel value is both sent to the server as "channel" and used to pick the
        // local row to delete; when it is null, nothing is removed. map { } drops the server body,
        // leaving Unit.
        return Single.defer(
            HuaweiCompleteCallable(
                this,
                packageName,
                sku,
                purchaseToken,
                huaweiPro,
                huaweiDevPro,
                channel
            )
        )
            .doOnSuccess { channel?.let { removeOrder(sku, it) } }
            .compose(SingleErrorResolver())
            .map { }
            .subscribeOn(Schedulers.io())
    }

    override fun getPendingOrders(): ArrayList<PaymentOrder> {
        val entities = coreStore.database.db.database.paymentOrderDao().getPendingOrders()
        return entities.mapTo(ArrayList(entities.size)) { entity ->
            PaymentOrder(
                entity.coin,
                entity.premium,
                entity.price,
                entity.createTime,
                entity.id,
                entity.status,
                entity.skuId,
                entity.expiryTime,
                entity.statusDesc,
                entity.channel,
                ""
            ).apply {
                purchaseToken = entity.purchaseToken
            }
        }
    }

    /**
     * Deletion goes through the database helper's deleteBySku rather than the DAO, keyed by both
     * sku and channel.
     */
    override fun removeOrder(skuId: String, channel: String) {
        coreStore.database.deleteBySku(skuId, channel)
    }

    override fun consumeOrder(skuId: String, purchaseToken: String, orderId: String?) {
        val dao = coreStore.database.db.database.paymentOrderDao()
        // The channel is fixed to "googleplay", so only Google Play orders for this sku are looked
        // up. Only the first matching row is read.
        val paymentOrderEntity: PaymentOrderEntity? = dao.getOrder(skuId, "googleplay")
        // 已有订单且没有订单号时只更新 purchaseToken，否则写入新订单
        if (paymentOrderEntity != null && orderId.isNullOrBlank()) {
            dao.updatePurchaseToken(purchaseToken, skuId, "googleplay")
        } else {
            // For example, orderId "A1" inserts a new row even when one exists for the sku, while
            // a null orderId with no existing row inserts a row whose order id is "".
            dao.insert(
                PaymentOrderEntity(skuId, orderId ?: "", channel = "googleplay", purchaseToken = purchaseToken)
            )
        }
    }

    /**
     * payType is sent as text under "not_in_channel", so 2 becomes "2"; subscribeOn at the end
     * still runs the request on the io scheduler.
     */
    override fun getPaymentChannelsPayList(payType: Int, source: String): Single<PaymentChannelsPayList> {
        return coreStore.network.api.getPaymentChannelsPayList(
            mapOf(
                "not_in_channel" to payType.toString(),
                "source" to source
            )
        )
            .compose(SingleErrorResolver())
            .map { it.toPaymentChannelsPayList() }
            .subscribeOn(Schedulers.io())
    }

    /** The offer shown to keep a user who leaves the payment page (charge.toStayPopup). */
    fun getRetainInfo(): Single<RetainInfo> =
        coreStore.network.api.getToStayPopup()
            .compose(SingleErrorResolver())
            .map { RetainInfo(it.id, it.available) }
}

/** A created order as the screens see it; premium is the vouchers given with the coins. */
internal fun PaymentOrderModel.toDomainOrder() =
    PaymentOrder(coin, premium, price, createTime, id, status, skuId, expiryTime, statusDesc, channel, currency)
        .also { it.payUrl = link }
