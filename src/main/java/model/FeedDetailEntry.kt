package model

import app.model2.FeedItem

/** A user's feedback message as the thread shows it. */
typealias Feed = FeedItem

/** One entry of a feedback thread: the user's message and/or the staff's reply. */
class FeedDetailEntry(
    val feed: Feed?,
    val reply: FeedReply?,
)

/** A staff reply: its text, time (seconds) and image links. */
class FeedReply(
    val content: String,
    val timestamp: Long,
    val images: List<String>,
)
