package app.model2

/**
 * A titled group of genres on the genre page.
 */
data class GenreGroup(
    val list: List<Genre>,
    val name: String
) {
    val title: String get() = name
}
