/*
 * A premium offer with its coin and premium amounts, an integer price, status and link.
 */
package app.model2

data class Premium(
    val id: Int,
    val title: String,
    val desc: String,
    val icon: String,
    val coin: Int,
    val premium: Int,
    val price: Int,
    val type: Int,
    val status: Int,
    val link: String,
    val extra: String
)
