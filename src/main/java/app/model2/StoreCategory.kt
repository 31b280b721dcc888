/*
 * A category entry: name, icon, link and a numeric category id.
 */
package app.model2

data class StoreCategory(
    val name: String,
    val icon: String,
    val link: String,
    val categoryId: Int
)
