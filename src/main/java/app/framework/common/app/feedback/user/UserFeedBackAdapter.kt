/*
 * Binds each FeedItem to a list row: nickname, time, content, comment count, type label, a "new
 * feedback" tip, avatar and up to four images. Each bind first makes all four image views
 * invisible, then shows only those that get a URL, so a reused row never keeps another item's
 * pictures. The image views are registered for child clicks. Item ids come from userId.
 */
package app.framework.common.app.feedback.user

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R

import app.model2.FeedItem


import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifOptions
import group.deny.app.util.AppUtils

class UserFeedBackAdapter :
    BaseQuickAdapter<FeedItem, BaseViewHolder>(R.layout.item_user_feed_back) {

    override fun convert(helper: BaseViewHolder, item: FeedItem) {
        helper.setText(R.id.user_feed_nick, item.userNick)
            .setText(
                R.id.user_feed_time,
                AppUtils.formatDate(item.feedTimestamp.times(1000L), mContext.getString(R.string.datetime_format_seconds))
            )
            .setText(R.id.user_feed_content, item.feedContent)
            .setText(R.id.user_feed_back_num, "${item.feedCommentCount}")
            .setText(
                R.id.user_feed_back_type,
                mContext.resources.getStringArray(R.array.use_feed_items)
                    .run { if (this.size >= item.feedType && item.feedType > 0) this[item.feedType - 1] else "" })
            .setVisible(R.id.user_feed_img_one, false)
            .setVisible(R.id.user_feed_img_two, false)
            .setVisible(R.id.user_feed_img_three, false)
            .setVisible(R.id.user_feed_img_four, false)
            .setGone(R.id.user_feed_tips, item.liked)
            .addOnClickListener(R.id.user_feed_img_one)
            .addOnClickListener(R.id.user_feed_img_two)
            .addOnClickListener(R.id.user_feed_img_three)
            .addOnClickListener(R.id.user_feed_img_four)
        val spannableString = SpannableString(mContext.getString(R.string.tips_new_feed_back))
            .apply {
                // The span colors characters from index 2 up to, but not including, the last one.
                // For example, a 10-character string gets indexes 2 to 8 colored.
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#CE0000")),
                    2,
                    length - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        helper.setText(R.id.user_feed_tips, spannableString)
        Glide.with(mContext)
            .load(item.userAvatar)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.img_user)
                    .error(R.drawable.img_user)
                    .dontAnimate()
                    .set(GifOptions.DISABLE_ANIMATION, true)
            )
            .into(helper.getView<ImageView>(R.id.user_feed_avatar))
        // img_group is shown only when there are images, and images past the fourth match no case
        // in the when, so they are skipped.
        if (!item.feedImages.isNullOrEmpty()) {
            item.feedImages?.run {
                helper.setGone(R.id.img_group, true)
                forEachIndexed { index, s ->
                    when (index) {
                        0 -> helper.getView<AppCompatImageView>(R.id.user_feed_img_one).loadImage(
                            s
                        )
                        1 -> helper.getView<AppCompatImageView>(R.id.user_feed_img_two).loadImage(
                            s
                        )
                        2 -> helper.getView<AppCompatImageView>(R.id.user_feed_img_three).loadImage(
                            s
                        )
                        3 -> helper.getView<AppCompatImageView>(R.id.user_feed_img_four).loadImage(
                            s
                        )
                    }
                }
            }
        } else {
            helper.setGone(R.id.img_group, false)
        }
    }

    /**
     * The id is the item's userId, or 0 when there is no item at the position.
     */
    override fun getItemId(position: Int): Long = (getItem(position)?.userId ?: 0).toLong()

    companion object {
        // loadImage makes the view visible before Glide loads the URL, which is what undoes the
        // invisible state set at the start of convert.
        fun AppCompatImageView.loadImage(url: String) {
            visibility = View.VISIBLE
            Glide.with(this)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(this)
        }
    }
}
