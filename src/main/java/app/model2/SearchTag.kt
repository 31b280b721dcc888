/*
 * An id paired with a name; data class equality compares both.
 */
package app.model2

data class SearchTag(
    val id: Int,
    val name: String
)
