/*
 * Binds Comment items into rows of R.layout.item_comment_layout: the avatar through Glide, a like
 * counter with its icon and color, a relative age string, the top and author tags, and VIP badges.
 * convert does the full bind. convertPayloads redraws only the like counter, using the same rules,
 * so the two copies of that logic must be changed together. Every branch sets view state
 * explicitly, because view holders are recycled between comments.
 */
package app.framework.common.app.reader.dialog.comment

import android.graphics.Color
import android.text.Html

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R

import de.hdodenhof.circleimageview.CircleImageView

import app.comment.Comment
import group.deny.app.util.dipToPxFloat

class CommentsListAdapter : BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_comment_layout) {
    /**
     * Both drawables are lazy, so mContext is read on the first bind rather than at construction.
     * One instance of each is shared by every row.
     */
    private val voteLike by lazy { ContextCompat.getDrawable(mContext, R.drawable.ic_comment_liked) }
    private val voteUnLike by lazy {
        ContextCompat.getDrawable(
            mContext,
            R.drawable.ic_comment_unlike
        )
    }

    override fun convert(helper: BaseViewHolder, comment: Comment) {
        val avatar = helper.getView<CircleImageView>(R.id.comment_item_avatar)
        Glide.with(mContext)
            .load(comment.userAvatar)
            .apply(RequestOptions()
                .placeholder(R.drawable.img_user)
                .error(R.drawable.img_user))
            .into(avatar)
        val likeNumView = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)
        // A voted comment shows at least 1 even when voteNum is 0 or negative; for example,
        // isVoted with voteNum 0 shows 1. An unvoted comment keeps voteNum, and a value of 0 or
        // less hides the number.
        val likeNum = if (comment.isVoted && comment.voteNum < 1) 1 else comment.voteNum

        val drawable = if (comment.isVoted) voteLike else voteUnLike
        // setCompoundDrawables draws nothing unless bounds are set, so bounds are taken from the
        // drawable's minimum size. The bounds are written on the shared instance.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        likeNumView.setCompoundDrawables(drawable, null, null, null)
        // The 2dp gap is dropped when the count text is empty, so the icon is not pushed away from
        // blank text.
        likeNumView.compoundDrawablePadding = if (likeNum <= 0) 0 else dipToPxFloat(2f).toInt()

        // The age is in whole seconds: commentTimeSeconds is scaled to milliseconds to match
        // currentTimeMillis, and the difference is divided back. The top tag is shown only when
        // top == 1, because setGone(id, false) hides a view with GONE.
        helper.setText(R.id.comment_item_name, comment.userNick)
            .setText(
                R.id.comment_item_time,
                ((System.currentTimeMillis() - comment.commentTimeSeconds * 1000) / 1000).let {
                    // Integer-division buckets. For example, 90000 s is 1500 minutes (not < 60)
                    // and 25 hours (not < 24), so it shows 1 day. Days 7 to 29 show as weeks (20
                    // days gives 2). Days 30 to 359 show as 30-day months, and anything older as
                    // 360-day years. A negative age, from a time ahead of the clock, falls into
                    // the first branch.
                    when {
                        it < 60 -> mContext.getString(R.string.relative_time_latest)
                        (it / 60) < 60 -> "${it / 60} ${mContext.getString(R.string.relative_time_minutes)}"
                        (it / 3600) < 24 -> "${it / 3600} ${mContext.getString(R.string.relative_time_hours)}"
                        (it / 3600 / 24) < 7 -> "${it / 3600 / 24} ${mContext.getString(R.string.relative_time_days)}"
                        (it / 3600 / 24) < 30 -> "${it / 3600 / 24 / 7} ${mContext.getString(R.string.relative_time_weeks)}"
                        (it / 3600 / 24 / 30) < 12 -> "${it / 3600 / 24 / 30} ${mContext.getString(
                            R.string.relative_time_months
                        )}"
                        else -> "${it / 3600 / 24 / 30 / 12} ${mContext.getString(R.string.relative_time_years)}"
                    }
                }
            )
            .addOnClickListener(R.id.comment_item_like_num)
            .addOnClickListener(R.id.comment_more)
            .setGone(R.id.comment_item_top_tag, comment.top == 1)
            .setText(R.id.comment_item_content, Html.fromHtml(comment.commentContent))
            .setText(R.id.comment_item_like_num, if (likeNum <= 0) "" else likeNum.toString())
            .setTextColor(
                R.id.comment_item_like_num,
                Color.parseColor(if (comment.isVoted) "#005AF2" else "#888888")
            )
            .setGone(R.id.comment_item_author, comment.isAuthor)
            .let { baseViewHolder ->

                when (comment.userVipLevel) {
                    // Only level 3 with type 2 or 4 shows the avatar frame and the level icon, and
                    // those two branches set identical images. Every other case hides them:
                    // setVisible(false) leaves the frame INVISIBLE, so its space is kept, while
                    // setGone(false) removes the icon.
                    3 -> {
                        when (comment.userVipType) {
                            2 -> {
                                baseViewHolder.setVisible(R.id.comment_item_avatar_level, true)
                                    .setGone(R.id.user_level_iv, true)
                                    .setImageResource(
                                        R.id.comment_item_avatar_level,
                                        R.drawable.vip_header_sup
                                    )
                                    .setImageResource(R.id.user_level_iv, R.drawable.sv_vip_icon)
                            }
                            4 -> {
                                baseViewHolder
                                    .setVisible(R.id.comment_item_avatar_level, true)
                                    .setGone(R.id.user_level_iv, true)
                                    .setImageResource(
                                        R.id.comment_item_avatar_level,
                                        R.drawable.vip_header_sup
                                    )
                                    .setImageResource(R.id.user_level_iv, R.drawable.sv_vip_icon)
                            }
                            else -> {
                                baseViewHolder.setVisible(R.id.comment_item_avatar_level, false)
                                    .setGone(R.id.user_level_iv, false)
                            }
                        }
                    }
                    else->{
                        baseViewHolder.setVisible(R.id.comment_item_avatar_level, false)
                            .setGone(R.id.user_level_iv, false)
                    }
                }
            }



    }

    /**
     * Partial rebind: when the payload list holds the Int 1, only the like counter is refreshed,
     * and the avatar and text are left alone. Other payloads and a null item do nothing. If the
     * value 1 appears more than once, the same update simply runs again.
     */
    override fun convertPayloads(
        helper: BaseViewHolder,
        item: Comment?,
        payloads: MutableList<Any>
    ) {
        for (payload in payloads) {
            if (payload is Int && payload == 1 && item != null) {
                val likeNumView = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)
                val likeNum = when {
                    // Same minimum-of-1 rule for voted comments as in convert.
                    item.isVoted -> if (item.voteNum < 1) 1 else item.voteNum
                    else -> item.voteNum
                }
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
