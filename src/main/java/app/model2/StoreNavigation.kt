/*
 * A navigation entry with id, name, icon, link, type and action.
 */
package app.model2

data class StoreNavigation(
    val id: Int,
    val name: String,
    val icon: String,
    val link: String,
    val type: Int,
    val action: String
)
