/*
 * Wraps a single list whose element type is left as Any.
 */
package app.model2

data class PersonalizedBook(
    val list: List<Any>
)
