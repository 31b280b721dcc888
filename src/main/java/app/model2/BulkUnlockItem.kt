package app.model2

/**
 * One bulk-unlock choice: size chapters for coins, or discountCoins when discounted.
 */
data class BulkUnlockItem(
    val size: Int,
    val coins: Int,
    val discountCoins: Int,
    val discountTxt: String
)
