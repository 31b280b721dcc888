package app.model2

/**
 * A VIP subscription product; productId is the store SKU id.
 */
data class ProductInfo(
    val id: Int,
    val title: String,
    val desc: String,
    val price: Int,
    val originalPrice: Int,
    val currency: String,
    val days: Int,
    val coin: Int,
    val premium: Int,
    val dailyCoin: Int,
    val label: String,
    val type: Int,
    val sort: Int,
    val productId: String,
    val isFirst: Boolean,
    val discount: Int,
    val icon: String,
    val buttonText: String,
    val extra: String,
    /** The product selected when the page opens. */
    val isDefault: Boolean = false,
    /** The badge's colour (#RRGGBB), empty for the default one. */
    val badgeColor: String = ""
)
