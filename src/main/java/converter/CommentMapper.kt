package converter

import app.comment.Comment
import app.comment.CommentBook
import app.model2.Chapter
import app.util2.toImage
import com.elritix.data.comment.network.model.CommentModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Maps a comment of the server to the comment the screens show; its replies are mapped the same way.
 */
object CommentMapper {
    /**
     * commentTimeSeconds keeps the server's time in seconds; commentTime is that time as text
     * ("yyyy-MM-dd HH:mm", device zone). The chapter a comment is on carries only id and title.
     */
    @JvmStatic
    fun toComment(model: CommentModel): Comment = Comment(
        commentId = model.commentId,
        type = model.type,
        target = model.target,
        top = model.top,
        good = model.good,
        parentId = model.parentId,
        userId = model.userId,
        commentTitle = model.commentTitle,
        commentContent = model.commentContent,
        commentTimeSeconds = model.commentTime,
        commentTime = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(model.commentTime * 1000L)),
        sender = model.sender,
        voteNum = model.voteNum,
        isVote = model.isVote,
        userNick = model.userNick,
        userAvatar = model.userAvatar,
        isVip = model.isVip,
        isAuthor = model.isAuthor,
        chapter = model.chapter?.let { Chapter(id = it.id, index = 0, title = it.title, price = 0, wordCount = 0) },
        reply = model.reply?.map { toComment(it) },
        discountVip = model.discountVip,
        commentBook = model.commentBook?.let {
            CommentBook(it.bookId, it.bookName, it.bookStatus, it.className, it.bookWords, it.cover?.toImage())
        },
        userVipLevel = model.userVipLevel,
        userVipType = model.userVipType,
        isAuthorVote = model.isAuthorVote,
        replyCount = model.replyCount,
        replyUserNick = model.replyUserNick,
        replyUserId = model.replyUserId
    )
}
