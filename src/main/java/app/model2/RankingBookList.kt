package app.model2

/**
 * One page of a ranking list with its title.
 */
data class RankingBookList(
    val list: List<RankBookRaw>,

    val title: String
)
