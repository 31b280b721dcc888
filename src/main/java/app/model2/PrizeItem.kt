/*
 * A prize as shown: its name, icon and type, and how many.
 */
package app.model2

data class PrizeItem(
    val name: String,
    val count: Int,
    val icon: String,
    val type: Int
)
