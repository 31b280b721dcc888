package feeditem

import model.Feed
import model.FeedReply

/** A row of a feedback thread; viewType picks its layout (1 header, 2 reply, 3 user reply). */
sealed class FeedDetailItem(val viewType: Int)

/** The thread's first message. */
class FeedHeaderItem(val feed: Feed) : FeedDetailItem(1)

/** A staff reply. */
class FeedReplyItem(val reply: FeedReply) : FeedDetailItem(2)

/** A later message of the user. */
class FeedUserReplyItem(val feed: Feed) : FeedDetailItem(3)
