/*
 * A book discounted at a VIP level, with its price and discountPrice.
 */
package app.model2

data class PremiumBook(
    val cover: BookCover?,
    val bookId: Int,
    val name: String,
    val price: Int,
    val discountPrice: Int
)
