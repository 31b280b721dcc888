package app.model2

/**
 * A catalog entry; price 0 is a free chapter.
 */
data class Chapter(
    val id: Int,
    val index: Int,
    val title: String,
    val price: Int,
    val wordCount: Int
)
