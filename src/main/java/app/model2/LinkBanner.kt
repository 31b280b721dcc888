/*
 * The optional banner of the welfare page and of the coin product list.
 */
package app.model2

data class LinkBanner(
    val image: String,
    val link: String,
    val title: String
)
