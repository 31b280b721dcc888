// Out of the build (build-excludes.txt): the first commit's text of PurchaseDataRepository.kt, kept for the Room cursor and statement code that the shrinker inlined into it (room-compiler now generates that code from the DAOs in app/bookshelf) and the renamed Rx operator calls the built PurchaseDataRepository.kt makes through RxJava's API.
package com.elritix.data

import androidx.room.b0_2
import androidx.room.g0_2
import androidx.room.m0_2
import app.framework.common.app.payment.log.SingleTransforms
import com.elritix.common.transform.ErrorMapper
import com.elritix.common.transform.ErrorTransformer
import com.elritix.data.network.model.PaymentChannelsPayListModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.network.model.ProductInfoModel
import com.elritix.data.network.model.ProductListModel
import com.elritix.data.transform.CoreStoreTransformer
import domain.PaymentOrder
import app.model.PaymentOrderEntity
import io.reactivex.internal.operators.single.c_2
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.f_2
import io.reactivex.internal.operators.single.h_2
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import mapper.PaymentOrderModelMapper
import repository.BillRepository
import scheduler.SchedulerHolder
import sqlite.CursorColumns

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
     * Requests one product by product_id and channel_code on the background scheduler and applies
     * ErrorTransformer. It then hands the result to f_2 with a MapperAdapter whose lambda turns
     * ProductInfoModel into its domain form.
     */
    override fun getProductInfo(skuId: String, channel: String): f_2 {
        val productInfo = coreStore.network.api.getChannelCategoryItem(
            mapOf(
                "product_id" to skuId,
                "channel_code" to channel
            )
        )
            .subscribeOn(SchedulerHolder.background)
            .compose(ErrorTransformer())
        return f_2(
            productInfo,
            MapperAdapter(9, { model: ProductInfoModel -> model.toDomain() }),
            2
        )
    }

    /**
     * Same shape as getProductInfo, but the list comes from coreStore.network.getProductList. The
     * MapperAdapter lambda converts the ProductListModel.
     */
    override fun getProductList(channel: String, source: String): f_2 {
        val productList = coreStore.network.getProductList(channel, source)
            .subscribeOn(SchedulerHolder.background)
            .compose(ErrorTransformer())
        return f_2(
            productList,
            MapperAdapter(10, { model: ProductListModel -> model.toDomain() }),
            2
        )
    }

    /**
     * Sends the order request with the section from preferences as its channelformat argument. It
     * chains a save step, then maps the response to a PaymentOrder.
     */
    override fun createOrder(
        skuId: String,
        channel: String,
        orderType: Int,
        extra: String?,
        paymentType: String,
        countryCode: String,
        firstOptionId: Int?,
        secondOptionId: Int?,
    ): f_2 {
        val channelformat = coreStore.preferences.getSection()
        val order = coreStore.network.api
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
            .subscribeOn(SchedulerHolder.background)
        // The e_2 step's FunctionAdapter lambda inserts the response into the payment_order DAO,
        // built with orderType, and then writes skuId under last_payment_order_id.
        // ErrorTransformer is composed after this step, so it wraps the request and the save
        // together.
        val savedOrder = e_2(
            order,
            FunctionAdapter(28, { response: PaymentOrderModel ->
                coreStore.database.store.roomDatabase.paymentOrderDao()
                    .insert(com.bumptech.glide.c_2.I(response, orderType))
                coreStore.preferences.putString("last_payment_order_id", skuId)
            }),
            1
        )
            .compose(ErrorTransformer())
        return f_2(
            savedOrder,
            MapperAdapter(8, { response: PaymentOrderModel -> PaymentOrderModelMapper.toPaymentOrder(response) }),
            2
        )
    }

    /**
     * The suspend form of createOrder. It runs the same request, insert and preference write in
     * that order, then maps the response.
     */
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
        // Any exception from the request, the insert or the preference write is rethrown as
        // ErrorMapper.map(e). An insert that fails leaves last_payment_order_id unchanged, because
        // that write comes after it.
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
            coreStore.database.store.roomDatabase.paymentOrderDao()
                .insert(com.bumptech.glide.c_2.I(response, orderType))
            coreStore.preferences.putString("last_payment_order_id", skuId)
            return PaymentOrderModelMapper.toPaymentOrder(response)
        } catch (e: Exception) {
            throw ErrorMapper.map(e)
        }
    }

    /**
     * Runs a PurchaseCallable for the Google Play purchase through c_2. The FunctionAdapter lambda
     * then removes the stored googleplay order for the sku. Both ErrorTransformer and
     * CoreStoreTransformer are applied before the response is mapped to a PaymentOrder.
     */
    override fun completeGooglePlay(
        packageName: String,
        sku: String,
        purchaseToken: String,
        orderExtra: String?,
        channel: String?,
    ): h_2 {
        val completion = e_2(
            c_2(
                PurchaseCallable(
                    this,
                    packageName,
                    sku,
                    purchaseToken,
                    orderExtra,
                    channel
                ),
                0
            ),
            FunctionAdapter(27, { _: Any? -> removeOrder(sku, "googleplay") }),
            1
        )
            .compose(ErrorTransformer())
            .compose(CoreStoreTransformer(coreStore))
        // subscribeOn is applied last, to the whole chain, so the callable and the order removal
        // both run on the background scheduler.
        return f_2(
            completion,
            MapperAdapter(7, { response: PaymentOrderModel -> PaymentOrderModelMapper.toPaymentOrder(response) }),
            2
        )
            .subscribeOn(SchedulerHolder.background)
    }

    /**
     * Like completeGooglePlay, but the order is removed only when channel is non-null, and the
     * result is mapped to Unit. CoreStoreTransformer is not applied in this chain.
     */
    override fun completeHuaWei(
        packageName: String,
        sku: String,
        purchaseToken: String,
        huaweiPro: String?,
        huaweiDevPro: String?,
        channel: String?,
    ): h_2 {
        val completion = e_2(
            c_2(
                HuaweiCompleteCallable(
                    this,
                    packageName,
                    sku,
                    purchaseToken,
                    huaweiPro,
                    huaweiDevPro,
                    channel
                ),
                0
            ),
            FunctionAdapter(29, { _: Any? -> channel?.let { removeOrder(sku, it) } }),
            1
        )
            .compose(ErrorTransformer())
        return f_2(
            completion,
            MapperAdapter(12, { _: Any? -> Unit }),
            2
        )
            .subscribeOn(SchedulerHolder.background)
    }

    /**
     * Returns the stored orders whose purchaseToken is not empty, newest createTime first.
     */
    override fun getPendingOrders(): ArrayList<PaymentOrder> {
        val dao = coreStore.database.store.roomDatabase.paymentOrderDao()
        val query = g0_2.a(0, "select * from payment_order where purchaseToken <> '' order by createTime desc")
        val db = dao.db as b0_2
        db.b()
        val cursor = kotlin.jvm.internal.n_2.k(db, query, false)
        val entities: ArrayList<PaymentOrderEntity>
        try {
            // Each column index is looked up by name once, before the loop, and not again for each
            // row.
            val skuIdIndex = CursorColumns.indexOrThrow(cursor, "skuId")
            val idIndex = CursorColumns.indexOrThrow(cursor, "id")
            val coinIndex = CursorColumns.indexOrThrow(cursor, "coin")
            val premiumIndex = CursorColumns.indexOrThrow(cursor, "premium")
            val priceIndex = CursorColumns.indexOrThrow(cursor, "price")
            val createTimeIndex = CursorColumns.indexOrThrow(cursor, "createTime")
            val statusIndex = CursorColumns.indexOrThrow(cursor, "status")
            val statusDescIndex = CursorColumns.indexOrThrow(cursor, "statusDesc")
            val expiryTimeIndex = CursorColumns.indexOrThrow(cursor, "expiryTime")
            val channelIndex = CursorColumns.indexOrThrow(cursor, "channel")
            val orderTypeIndex = CursorColumns.indexOrThrow(cursor, "orderType")
            val purchaseTokenIndex = CursorColumns.indexOrThrow(cursor, "purchaseToken")
            // The list is sized to the cursor's row count before any row is read.
            entities = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                entities.add(
                    PaymentOrderEntity(
                        cursor.getString(skuIdIndex),
                        cursor.getString(idIndex),
                        cursor.getInt(coinIndex),
                        cursor.getInt(premiumIndex),
                        cursor.getDouble(priceIndex),
                        cursor.getLong(createTimeIndex),
                        cursor.getInt(statusIndex),
                        cursor.getString(statusDescIndex),
                        cursor.getLong(expiryTimeIndex),
                        cursor.getString(channelIndex),
                        cursor.getInt(orderTypeIndex),
                        cursor.getString(purchaseTokenIndex)
                    )
                )
            }
        } finally {
            // The cursor is closed and query.B() is called even if reading a row throws.
            cursor.close()
            query.B()
        }
        // The stored purchaseToken is copied onto each PaymentOrder after construction, because
        // the constructor receives an empty string in its last argument.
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
     * Deletes through the database helper by skuId and channel, with no reading first.
     */
    override fun removeOrder(skuId: String, channel: String) {
        coreStore.database.deletePaymentOrder(skuId, channel)
    }

    /**
     * Records a Google Play purchase token for skuId. Only the first matching googleplay row is
     * read.
     */
    override fun consumeOrder(skuId: String, purchaseToken: String, orderId: String?) {
        val dao = coreStore.database.store.roomDatabase.paymentOrderDao()
        val query = g0_2.a(2, "select * from payment_order where skuId=? and channel=?")
        // The placeholders are bound as skuId at index 1 and the fixed channel googleplay at index
        // 2, matching the query text.
        query.v(1, skuId)
        query.v(2, "googleplay")
        val db = dao.db as b0_2
        db.b()
        val cursor = kotlin.jvm.internal.n_2.k(db, query, false)
        val paymentOrderEntity: PaymentOrderEntity?
        try {
            val skuIdIndex = CursorColumns.indexOrThrow(cursor, "skuId")
            val idIndex = CursorColumns.indexOrThrow(cursor, "id")
            val coinIndex = CursorColumns.indexOrThrow(cursor, "coin")
            val premiumIndex = CursorColumns.indexOrThrow(cursor, "premium")
            val priceIndex = CursorColumns.indexOrThrow(cursor, "price")
            val createTimeIndex = CursorColumns.indexOrThrow(cursor, "createTime")
            val statusIndex = CursorColumns.indexOrThrow(cursor, "status")
            val statusDescIndex = CursorColumns.indexOrThrow(cursor, "statusDesc")
            val expiryTimeIndex = CursorColumns.indexOrThrow(cursor, "expiryTime")
            val channelIndex = CursorColumns.indexOrThrow(cursor, "channel")
            val orderTypeIndex = CursorColumns.indexOrThrow(cursor, "orderType")
            val purchaseTokenIndex = CursorColumns.indexOrThrow(cursor, "purchaseToken")
            paymentOrderEntity = if (cursor.moveToFirst()) {
                PaymentOrderEntity(
                    cursor.getString(skuIdIndex),
                    cursor.getString(idIndex),
                    cursor.getInt(coinIndex),
                    cursor.getInt(premiumIndex),
                    cursor.getDouble(priceIndex),
                    cursor.getLong(createTimeIndex),
                    cursor.getInt(statusIndex),
                    cursor.getString(statusDescIndex),
                    cursor.getLong(expiryTimeIndex),
                    cursor.getString(channelIndex),
                    cursor.getInt(orderTypeIndex),
                    cursor.getString(purchaseTokenIndex)
                )
            } else {
                null
            }
        } finally {
            cursor.close()
            query.B()
        }
        // 已有订单且没有订单号时只更新 purchaseToken，否则写入新订单
        if (paymentOrderEntity != null && orderId.isNullOrBlank()) {
            db.b()
            // The bound values, purchaseToken then skuId then googleplay, follow the placeholder
            // order of the update statement.
            val statement = (dao.updatePurchaseTokenStatement as m0_2).a()
            statement.bindString(1, purchaseToken)
            statement.bindString(2, skuId)
            statement.bindString(3, "googleplay")
            try {
                db.c()
                try {
                    // db.p() runs only when executeUpdateDelete returns without throwing, while
                    // db.k() runs in every case. The statement goes back to its holder in the
                    // outer finally.
                    statement.executeUpdateDelete()
                    db.p()
                } finally {
                    db.k()
                }
            } finally {
                (dao.updatePurchaseTokenStatement as m0_2).d(statement)
            }
        } else {
            // This branch covers both a missing row and a non-blank orderId. In the second case a
            // new googleplay row is inserted even though one already exists; a null orderId is
            // stored as an empty string.
            dao.insert(
                PaymentOrderEntity(skuId, orderId ?: "", channel = "googleplay", purchaseToken = purchaseToken)
            )
        }
    }

    /**
     * Sends payType as a string under not_in_channel together with source, and runs the request
     * through SingleTransforms.transform. The result is then mapped from
     * PaymentChannelsPayListModel and subscribed on the background scheduler.
     */
    override fun getPaymentChannelsPayList(payType: Int, source: String): h_2 {
        val payList = SingleTransforms.transform(
            coreStore.network.api.getPaymentChannelsPayList(
                mapOf(
                    "not_in_channel" to payType.toString(),
                    "source" to source
                )
            )
        )
        return f_2(
            payList,
            MapperAdapter(11, { model: PaymentChannelsPayListModel -> model.toDomain() }),
            2
        )
            .subscribeOn(SchedulerHolder.background)
    }
}
