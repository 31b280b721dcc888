/*
 * Renders the rows of one feedback thread: the opening feedback, staff replies and the user's
 * follow-ups, each in its own layout. getDefItemViewType reads the viewType each item reports, and
 * onCreateDefViewHolder turns it into one of three layouts. convert then picks a branch by the
 * item's class to fill that layout. Each row has four image slots whose clicks are registered as
 * child clicks, so the hosting fragment's item-child listener receives them. Items are stored as
 * Any, but each must be a FeedDetailItem whose viewType matches its class.
 */
package app.framework.common.app.feedback.detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import feeditem.FeedDetailItem
import feeditem.FeedHeaderItem
import feeditem.FeedReplyItem
import feeditem.FeedUserReplyItem
import app.util.ViewFinder
import com.bumptech.glide.request.RequestOptions
import group.deny.app.util.AppUtils

class DetailAdapter: BaseQuickAdapter<Any, BaseViewHolder>(mutableListOf()) {

    /**
     * Binds one row; the branch is chosen by the item's class, and an item matching no branch is
     * not bound at all.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        when (item) {
            is FeedHeaderItem -> {
                val feed = item.feed
                // The type label is the use_feed_items entry at feedType - 1, or an empty string
                // when that index is out of range: feedType 1 shows the first entry, while 0 or a
                // value past the array shows nothing. The timestamp is multiplied by 1000 before
                // formatting, so it is held in seconds. setGone's flag means visible, so the image
                // group shows only when the feed has images.
                helper.setText(R.id.feedback_detail_content, feed.feedContent)
                    .setText(R.id.feedback_detail_type, mContext.resources.getStringArray(R.array.use_feed_items).getOrElse(feed.feedType - 1) { "" })
                    .setText(R.id.feedback_detail_time, AppUtils.formatDate(feed.feedTimestamp * 1000, mContext.getString(R.string.datetime_format_seconds)))
                    .setGone(R.id.feedback_detail_image_group, !feed.feedImages.isNullOrEmpty())
                    .addOnClickListener(R.id.feedback_detail_image_1)
                    .addOnClickListener(R.id.feedback_detail_image_2)
                    .addOnClickListener(R.id.feedback_detail_image_3)
                    .addOnClickListener(R.id.feedback_detail_image_4)
                val images = feed.feedImages
                if (!images.isNullOrEmpty()) {
                    // Maps slot indices 0 to 3 onto the four image view ids. The range never
                    // reaches the throwing branch, and URLs beyond the fourth are never shown.
                    for ((i, id) in (0 until 4).map {
                        when (it) {
                            0 -> R.id.feedback_detail_image_1
                            1 -> R.id.feedback_detail_image_2
                            2 -> R.id.feedback_detail_image_3
                            3 -> R.id.feedback_detail_image_4
                            else -> throw IllegalArgumentException("没有更多图片了")
                        }
                    }.withIndex()) {
                        val image = helper.getView<ImageView>(id)
                        // Slots up to the image count load a URL with a gray placeholder, and the
                        // rest turn INVISIBLE so they keep their space: with 2 images, slots 1 and
                        // 2 load and slots 3 and 4 are hidden. With no images the loop is skipped,
                        // since the whole group is already gone.
                        if (i < images.size) {
                            image.visibility = View.VISIBLE
                            Glide.with(mContext)
                                .load(images[i])
                                .placeholder(R.drawable.placeholder_gray)
                                .apply(RequestOptions().centerCrop())
                                .into(image)
                        } else {
                            image.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            is FeedReplyItem -> {
                val reply = item.reply
                // Binds a staff reply like the header but without a type label. The image group
                // shows only when the reply has images.
                helper.setText(R.id.feedback_reply_content ,reply.content)
                    .setText(R.id.feedback_reply_time, AppUtils.formatDate(reply.timestamp * 1000, mContext.getString(R.string.datetime_format_seconds)))
                    .setGone(R.id.feedback_reply_image_group, reply.images.isNotEmpty())
                    .addOnClickListener(R.id.feedback_reply_image_1)
                    .addOnClickListener(R.id.feedback_reply_image_2)
                    .addOnClickListener(R.id.feedback_reply_image_3)
                    .addOnClickListener(R.id.feedback_reply_image_4)
                val images = reply.images
                if (!images.isNullOrEmpty()) {
                    for ((i, id) in (0 until 4).map {
                        when (it) {
                            0 -> R.id.feedback_reply_image_1
                            1 -> R.id.feedback_reply_image_2
                            2 -> R.id.feedback_reply_image_3
                            3 -> R.id.feedback_reply_image_4
                            else -> throw IllegalArgumentException("没有更多图片了")
                        }
                    }.withIndex()) {
                        val image = helper.getView<ImageView>(id)
                        // Same four-slot fill as the header row, using the staff-reply image ids.
                        if (i < images.size) {
                            image.visibility = View.VISIBLE
                            Glide.with(mContext)
                                .load(images[i])
                                .placeholder(R.drawable.placeholder_gray)
                                .apply(RequestOptions().centerCrop())
                                .into(image)
                        } else {
                            image.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            is FeedUserReplyItem -> {
                val feed = item.feed
                // Binds a user's follow-up like the header, and adds a nickname and an avatar.
                helper.setText(R.id.feedback_reply_user_content ,feed.feedContent)
                    .setText(R.id.feedback_reply_user_nick, feed.userNick)
                    .setText(R.id.feedback_reply_user_time, AppUtils.formatDate(feed.feedTimestamp * 1000, mContext.getString(R.string.datetime_format_seconds)))
                    .setGone(R.id.feedback_reply_user_image_group, !feed.feedImages.isNullOrEmpty())
                    .addOnClickListener(R.id.feedback_reply_user_image_1)
                    .addOnClickListener(R.id.feedback_reply_user_image_2)
                    .addOnClickListener(R.id.feedback_reply_user_image_3)
                    .addOnClickListener(R.id.feedback_reply_user_image_4)
                // The avatar uses img_user both while loading and when loading fails, so a missing
                // or broken URL still shows the default picture. This request is tied to the row's
                // view rather than to the adapter's context.
                Glide.with(helper.itemView)
                    .load(feed.userAvatar)
                    .error(R.drawable.img_user)
                    .placeholder(R.drawable.img_user)
                    .apply(RequestOptions().centerCrop())
                    .into(helper.getView<ImageView>(R.id.feedback_reply_user_avatar))
                val images = feed.feedImages
                if (!images.isNullOrEmpty()) {
                    for ((i, id) in (0 until 4).map {
                        when (it) {
                            0 -> R.id.feedback_reply_user_image_1
                            1 -> R.id.feedback_reply_user_image_2
                            2 -> R.id.feedback_reply_user_image_3
                            3 -> R.id.feedback_reply_user_image_4
                            else -> throw IllegalArgumentException("没有更多图片了")
                        }
                    }.withIndex()) {
                        val image = helper.getView<ImageView>(id)
                        if (i < images.size) {
                            image.visibility = View.VISIBLE
                            Glide.with(mContext)
                                .load(images[i])
                                .placeholder(R.drawable.placeholder_gray)
                                .apply(RequestOptions().centerCrop())
                                .into(image)
                        } else {
                            image.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Casts the stored item to FeedDetailItem to read its viewType; storing any other type throws
     * ClassCastException here.
     */
    override fun getDefItemViewType(position: Int): Int {
        return (this.data[position] as FeedDetailItem).viewType
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType 1, 2 and 3 select the header, staff-reply and user-reply layouts, which hold
        // the view ids convert expects for each class. Any other value throws.
        return when (viewType) {
            1 -> createBaseViewHolder(parent, R.layout.item_feed_detail_header)
            2 -> createBaseViewHolder(parent, R.layout.item_feed_detail_reply)
            3 -> createBaseViewHolder(parent, R.layout.item_feed_detail_user_reply)
            else -> throw IllegalArgumentException("No such viewType of $viewType, Cannot create ViewHolder.")
        }
    }

}
