/*
 * One genre of a GenreGroup on the genre page, with its image and type.
 */
package app.model2

data class Genre(
    val id: Int,
    val name: String,
    val imageUrl: String,
    val type: Int
)
