/*
 * A simple banner: image, title and link, with no position or analytics ids.
 */
package app.model2

data class BannerInfo(
    val image: String,
    val title: String,
    val link: String
)
