/*
 * A benefits card for sale: its prices are display text rather than Product's cents, productId
 * names the store item, and startTime and endTime bound the offer.
 */
package app.model2

data class BenefitsCard(
    val id: Int,
    val title: String,
    val desc: String,
    val icon: String,
    val type: Int,
    val status: Int,
    val price: String,
    val originalPrice: String,
    val days: Int,
    val coin: Int,
    val premium: Int,
    val dailyCoin: Int,
    val totalCoin: Int,
    val productId: String,
    val currency: String,
    val label: String,
    val buttonText: String,
    val startTime: Long,
    val endTime: Long
)
