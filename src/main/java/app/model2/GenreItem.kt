package app.model2

/**
 * A genre entry of a store block; sectionId is the store section it was fetched for.
 */
data class GenreItem(
    val type: Int,
    val id: Int,
    val name: String,
    val imageUrl: String,
    val sectionId: Int = 0
) {
    val title: String get() = name
}
