package app.model2

/**
 * A cover image; url is what the screens load.
 */
data class BookCover(
    val url: String,
    val id: String = ""
)
