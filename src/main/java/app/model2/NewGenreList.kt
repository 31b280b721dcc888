package app.model2

/**
 * The genre page: groups of genres.
 */
data class NewGenreList(
    val list: List<GenreGroup>
)
