/*
 * Binds Comment items as chat-style bubbles. A comment whose userId equals
 * RepositoryProvider.getStoreCount() is pushed right, shows the right avatar and uses a different
 * background; every other comment sits on the left. convert does the full bind, and
 * convertPayloads refreshes only the like counter using the same rules. Because the constructor is
 * protected, the class can only be instantiated from a subclass.
 */
package app.framework.common.app.reader.dialog.comment

import android.graphics.Color
import android.text.Html
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R

import de.hdodenhof.circleimageview.CircleImageView

import group.deny.app.util.dipToPxFloat
import group.deny.english.injection.RepositoryProvider

import app.comment.Comment

class CommentsListFloatAdapter protected constructor() :
    BaseQuickAdapter<Comment, BaseViewHolder>(0) {
    /**
     * Lazy, so mContext is first read during a bind; one drawable instance is shared by every row.
     */
    private val voteLike by lazy { ContextCompat.getDrawable(mContext, R.drawable.ic_comment_liked) }
    private val voteUnLike by lazy {
        ContextCompat.getDrawable(
            mContext,
            R.drawable.ic_comment_unlike
        )
    }

    override fun convert(helper: BaseViewHolder, comment: Comment) {
        // Taps on the row root and on the bubble are reported as child clicks through the base
        // adapter's item-child click listener.
        helper.addOnClickListener(R.id.comment_root)
        helper.addOnClickListener(R.id.comment_item_comment)
        //left avatar
        val avatarLeft = helper.getView<CircleImageView>(R.id.comment_item_avatar_left)
        //right avatar
        val avatarRight = helper.getView<CircleImageView>(R.id.comment_item_avatar_right)
        val commentView = helper.getView<ConstraintLayout>(R.id.comment_item_comment)
        // The cast requires the bubble's layout params to be ConstraintLayout.LayoutParams. They
        // are changed in place and assigned back below.
        val params = commentView.layoutParams as ConstraintLayout.LayoutParams
        // Colors are reset on every bind so that a recycled holder never keeps another row's
        // styling.
        helper.setTextColor(R.id.comment_item_name, Color.parseColor("#666666"))
        helper.setTextColor(R.id.comment_item_content, Color.parseColor("#000000"))
        helper.setTextColor(R.id.comment_item_time, Color.parseColor("#999999"))
        helper.setText(R.id.comment_item_name, comment.userNick)
            .setText(R.id.comment_item_content, Html.fromHtml(comment.commentContent))
            .setText(R.id.comment_item_time, comment.commentTime)
        // The current user's own comments are shown on the right side
        val isMy = comment.userId == RepositoryProvider.getStoreCount()
        // The start and end margins swap between 62dp and 55dp. An own comment gets start 62dp and
        // end 55dp, which leaves the wider gap on the left.
        if (isMy) {
            params.marginStart = dipToPxFloat(62f).toInt()
            params.marginEnd = dipToPxFloat(55f).toInt()
            commentView.setBackgroundResource(R.drawable.bg_card_color_right)
        } else {
            params.marginStart = dipToPxFloat(55f).toInt()
            params.marginEnd = dipToPxFloat(62f).toInt()
            commentView.setBackgroundResource(R.drawable.bg_card_color_reader_comment)
        }
        // Assigning the params back is what makes the view apply the new margins.
        commentView.layoutParams = params
        // Both avatars get an explicit visibility, because a recycled holder may still show the
        // other side.
        avatarLeft.visibility = if (isMy) View.GONE else View.VISIBLE
        avatarRight.visibility = if (isMy) View.VISIBLE else View.GONE
        // The image loads only into whichever avatar is visible.
        Glide.with(mContext)
            .load(comment.userAvatar)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.img_user)
                    .error(R.drawable.img_user)
            )
            .into(if (isMy) avatarRight else avatarLeft)


        val likeNumView = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)
        // A voted comment shows at least 1; for example, voteNum 0 with isVoted shows 1. An
        // unvoted count of 0 or less hides the number, and the 2dp icon gap is dropped with it.
        val likeNum = if (comment.isVoted) if (comment.voteNum < 1) 1 else comment.voteNum else comment.voteNum
        val drawable = if (comment.isVoted) voteLike else voteUnLike
        // setCompoundDrawables needs explicit bounds, which are set on the shared drawable
        // instance.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        likeNumView.setCompoundDrawables(drawable, null, null, null)
        likeNumView.compoundDrawablePadding = if (likeNum <= 0) 0 else dipToPxFloat(2f).toInt()
        helper.setText(R.id.comment_item_like_num, if (likeNum <= 0) "" else likeNum.toString())
            .setTextColor(
                R.id.comment_item_like_num,
                Color.parseColor(if (comment.isVoted) "#005AF2" else "#888888")
            )
    }

    /**
     * When the payload list holds the Int 1, only the like icon, count, padding and color are
     * redrawn. Other payloads and a null item are ignored.
     */
    override fun convertPayloads(
        helper: BaseViewHolder,
        item: Comment?,
        payloads: MutableList<Any>
    ) {
        for (payload in payloads) {
            if (payload is Int && payload == 1 && item != null) {
                val likeNumView = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)
                val likeNum =
                    if (item.isVoted) if (item.voteNum < 1) 1 else item.voteNum else item.voteNum
                val drawable = if (item.isVoted) voteLike else voteUnLike
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                likeNumView.setCompoundDrawables(drawable, null, null, null)
                likeNumView.compoundDrawablePadding =
                    if (likeNum <= 0) 0 else dipToPxFloat(2f).toInt()
                helper.setText(R.id.comment_item_like_num, if (likeNum <= 0) "" else likeNum.toString())
                    .setTextColor(
                        R.id.comment_item_like_num,
                        Color.parseColor(if (item.isVoted) "#005AF2" else "#888888")
                    )
            }
        }
    }

}
