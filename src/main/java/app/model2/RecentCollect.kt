package app.model2

/**
 * Books the user collected recently, with similar ones to recommend.
 */
data class RecentCollect(
    val title: String,
    val total: Int,
    val books: List<ShelfRecentCollectBook>,
    val count: Int
)
