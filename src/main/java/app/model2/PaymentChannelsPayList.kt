/*
 * Payment channels and their products for one page, with the page number and total.
 */
package app.model2

data class PaymentChannelsPayList(
    val channels: List<PaymentChannel>,
    val products: List<Product>,
    val page: Int,
    val total: Int
)
