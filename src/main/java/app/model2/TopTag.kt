/*
 * A tag whose title defaults to empty; tagName simply returns name.
 */
package app.model2

data class TopTag(
    val id: Int,
    val name: String,
    val title: String = ""
) {
    val tagName: String get() = name
}
