package app.model2

/**
 * A topic banner in a store block. It carries no analytics event or group, only a position.
 */
data class BannerItem(
    val id: String,
    val title: String,
    val cover: String,
    val intro: String,
    val link: String,
    val tag: String,
    val position: String = ""
)
