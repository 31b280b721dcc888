package app.model2

import com.elritix.domain.model.PurchaseProduct.ProductType

/**
 * A coin or subscription product sold in the store. id is the store SKU id; price is in cents.
 * @property rank 展示等级，最高者默认选中
 * @property discountRate 折扣率
 */
data class Product(
    val id: String,
    val title: String,
    val desc: String,
    val coin: Int,
    val isHot: Boolean,
    val currency: String,
    val productType: ProductType,
    val price: Int,
    val originalPrice: Int,
    val isFirst: Boolean,
    val badge: String,
    val icon: String,
    val discountRate: Int,
    val tip: String,
    val isSelected: Boolean,
    val startTime: Long,
    val endTime: Long,
    val isCountdown: Boolean,
    val isLimited: Boolean,
    val bonus: Int,
    val premium: Int,
    val expireTime: Long,
    val vipDays: Int,
    val priceText: String,
    val amount: Int,
    val periodUnit: String,
    val subtitle: String,
    val extra: String,
    val count: Int,
    val limitCount: Int,
    val activityId: Int,
    val channel: String,
    val typeCode: Int,
    val isDefault: Boolean,
    val sortOrder: Int,
    val rank: Int,
    /** The badge's colour (#RRGGBB), empty for the default one. */
    val badgeColor: String = ""
) {
    val skuId: String get() = id
    val isDiscountShown: Boolean get() = discountRate > 0
}
