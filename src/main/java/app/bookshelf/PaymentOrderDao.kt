package app.bookshelf

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.model.PaymentOrderEntity

/** The payment_order table: orders created here and not yet completed. */
@Dao
interface PaymentOrderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(order: PaymentOrderEntity)

    /** Orders holding a purchase token, newest first. */
    @Query("select * from payment_order where purchaseToken <> '' order by createTime desc")
    fun getPendingOrders(): List<PaymentOrderEntity>

    @Query("select * from payment_order where skuId=:skuId and channel=:channel")
    fun getOrder(skuId: String, channel: String): PaymentOrderEntity?

    /** The id of an order for sku and channel created after createTime. */
    @Query("select id from payment_order where skuId=:skuId and channel=:channel and createTime > :createTime")
    fun getOrderId(skuId: String, channel: String, createTime: Long): String?

    @Query("update payment_order set purchaseToken=:purchaseToken where skuId=:skuId and channel=:channel")
    fun updatePurchaseToken(purchaseToken: String, skuId: String, channel: String)

    @Query("delete from payment_order where skuId=:skuId and channel=:channel")
    fun deleteBySku(skuId: String, channel: String)
}
