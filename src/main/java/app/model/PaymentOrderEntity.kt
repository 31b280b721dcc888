/*
 * Maps the payment_order Room table, one row per order keyed by id; every parameter has a default,
 * so a no-argument constructor exists.
 */
package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "payment_order")
data class PaymentOrderEntity(
    val skuId: String = "",
    @PrimaryKey
    val id: String = "",
    val coin: Int = 0,
    val premium: Int = 0,
    val price: Double = 0.0,
    val createTime: Long = 0,
    val status: Int = 0,
    val statusDesc: String = "",
    val expiryTime: Long = 0,
    val channel: String = "",
    val orderType: Int = 0,
    val purchaseToken: String = ""
)
