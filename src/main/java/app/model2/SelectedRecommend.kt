package app.model2

/**
 * A boutique block: its selected items and the recommended books.
 */
data class SelectedRecommend(
    val type: Int,

    val name: String,

    val books: List<Selected>,

    val recommends: List<Book>
)
