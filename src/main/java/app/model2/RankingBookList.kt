package app.model2

/**
 * The list elements are typed Any, so each element's type must be checked before use.
 */
data class RankingBookList(
    val list: List<Any>,

    val title: String
)
