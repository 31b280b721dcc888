package app.model2

/**
 * This is a plain class, so instances compare by identity and there is no copy or componentN.
 */
class FeedItem(

    val userId: Int,

    val userNick: String,

    val userAvatar: String,

    val feedContent: String,

    // Checked but not stored
    feedPubtime: String,

    val feedTimestamp: Long,

    val feedType: Int,

    // Checked but not stored
    feedTypeContent: String,

    val feedImages: List<String>,

    val feedCommentCount: Int,

    val liked: Boolean
)
