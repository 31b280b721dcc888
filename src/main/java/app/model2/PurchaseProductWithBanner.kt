package app.model2

/**
 * Coin products with the optional banner shown above them.
 */
data class PurchaseProductWithBanner(
    val products: List<Product>,
    val banner: LinkBanner?
)
