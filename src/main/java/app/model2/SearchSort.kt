/*
 * A sort option held as an id, a name and a type string.
 */
package app.model2

data class SearchSort(
    val id: Int,
    val name: String,
    val type: String
)
