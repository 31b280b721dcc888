/*
 * An id paired with a name; data class equality compares both.
 */
package app.model2

data class SearchStatus(
    val id: Int,
    val name: String
)
