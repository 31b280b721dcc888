package app.model2

/**
 * A row of the mine page that opens url.
 */
data class MineItem(
    val url: String
)
