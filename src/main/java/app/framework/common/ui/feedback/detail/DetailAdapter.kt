/*
 * Binds FeedbackItem entries of three kinds (the feedback detail, a reply and a user reply), each
 * into its own row layout chosen by the item's viewType. For each kind the adapter fills text
 * views, writes a formatted date into the time view and shows up to four image thumbnails in fixed
 * slots. Each slot is registered as a child click target, so whoever owns the adapter can react to
 * a tap on a single image. The user reply row also loads an avatar.
 */
package app.framework.common.ui.feedback.detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.framework.common.ui.bookdetail.epoxy_models.AvatarLoader
import com.bumptech.glide.load.resource.bitmap.g_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import helper.Delays
import v1.FeedbackItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Starts with an empty ArrayList, so it shows no rows until data is supplied.
 */
class DetailAdapter : BaseQuickAdapter<FeedbackItem, BaseViewHolder>(ArrayList()) {

    override fun convert(holder: BaseViewHolder, item: FeedbackItem) {
        when (item) {
            is FeedbackItem.Detail -> {
                // use_feed_items is indexed from zero while type counts from 1, so type 1 shows
                // the first entry and type 0 or an out-of-range type shows an empty string instead
                // of throwing. time counts seconds; toLong() comes before the multiply so that
                // 2,000,000,000 becomes 2,000,000,000,000 ms rather than overflowing Int. setGone
                // with true shows the image group, so the group is hidden when there are no
                // images.
                holder.setText(R.id.feedback_detail_content, item.detail.content)
                        .setText(R.id.feedback_detail_type, mContext.resources.getStringArray(R.array.use_feed_items).let { array ->
                            array.getOrNull(item.detail.type - 1) ?: ""
                        })
                        .setText(R.id.feedback_detail_time, SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds), Locale.getDefault()).format(Date(item.detail.time.toLong() * 1000)))
                        .setGone(R.id.feedback_detail_image_group, item.detail.images.isNotEmpty())
                        .addOnClickListener(R.id.feedback_detail_image_1)
                        .addOnClickListener(R.id.feedback_detail_image_2)
                        .addOnClickListener(R.id.feedback_detail_image_3)
                        .addOnClickListener(R.id.feedback_detail_image_4)

                // Slot n takes image n. With two images, slots 0 and 1 load and slots 2 and 3 turn
                // INVISIBLE, keeping their space in the row. Images past the fourth are never
                // shown, and the range 0..3 keeps the else branch out of reach.
                if (item.detail.images.isNotEmpty()) {
                    (0..3).forEach {
                        val image = when (it) {
                            0 -> holder.getView<ImageView>(R.id.feedback_detail_image_1)
                            1 -> holder.getView<ImageView>(R.id.feedback_detail_image_2)
                            2 -> holder.getView<ImageView>(R.id.feedback_detail_image_3)
                            3 -> holder.getView<ImageView>(R.id.feedback_detail_image_4)
                            else -> throw IllegalArgumentException("没有更多图片了")
                        }

                        // Visibility is set in both branches because a recycled holder can still
                        // carry the slot state of an earlier row.
                        if (it < item.detail.images.size) {
                            image.visibility = View.VISIBLE
                            Delays.withContext(mContext).load(item.detail.images[it]).w(R.drawable.placeholder_gray).a0(g_2.c()).into(image)
                        } else {
                            image.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            is FeedbackItem.Reply -> {
                // Follows the detail branch without a type line. Its content and image entries are
                // cast to String, which throws ClassCastException if they hold any other type.
                holder.setText(R.id.feedback_reply_content, item.reply.d as String)
                        .setText(R.id.feedback_reply_time, SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds), Locale.getDefault()).format(Date(item.reply.a.toLong() * 1000)))
                        .setGone(R.id.feedback_reply_image_group, item.reply.b.isNotEmpty())
                        .addOnClickListener(R.id.feedback_reply_image_1)
                        .addOnClickListener(R.id.feedback_reply_image_2)
                        .addOnClickListener(R.id.feedback_reply_image_3)
                        .addOnClickListener(R.id.feedback_reply_image_4)

                if (item.reply.b.isNotEmpty()) {
                    (0..3).forEach {
                        val image = when (it) {
                            0 -> holder.getView<ImageView>(R.id.feedback_reply_image_1)
                            1 -> holder.getView<ImageView>(R.id.feedback_reply_image_2)
                            2 -> holder.getView<ImageView>(R.id.feedback_reply_image_3)
                            3 -> holder.getView<ImageView>(R.id.feedback_reply_image_4)
                            else -> throw IllegalArgumentException("没有更多图片了")
                        }

                        // Same slot rule as the detail images: present entries load and the
                        // remaining slots turn INVISIBLE.
                        if (it < item.reply.b.size) {
                            image.visibility = View.VISIBLE
                            Delays.withContext(mContext).load(item.reply.b[it] as String).w(R.drawable.placeholder_gray).a0(g_2.c()).into(image)
                        } else {
                            image.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            is FeedbackItem.UserReply -> {
                // Adds a nickname and an avatar to the pattern used by the other two kinds.
                holder.setText(R.id.feedback_reply_user_content, item.userReply.content)
                        .setText(R.id.feedback_reply_user_nick, item.userReply.nick)
                        .setText(R.id.feedback_reply_user_time, SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds), Locale.getDefault()).format(Date(item.userReply.time.toLong() * 1000)))
                        .setGone(R.id.feedback_reply_user_image_group, item.userReply.images.isNotEmpty())
                        .addOnClickListener(R.id.feedback_reply_user_image_1)
                        .addOnClickListener(R.id.feedback_reply_user_image_2)
                        .addOnClickListener(R.id.feedback_reply_user_image_3)
                        .addOnClickListener(R.id.feedback_reply_user_image_4)

                // The avatar is loaded on every bind, whether or not the reply has images, and
                // goes through the row's itemView rather than mContext.
                AvatarLoader.load(Delays.withView(holder.itemView), item.userReply.avatar, 2131231521, 2131231521)
                        .a0(g_2.c())
                        .into(holder.getView<ImageView>(R.id.feedback_reply_user_avatar))

                if (item.userReply.images.isNotEmpty()) {
                    (0..3).forEach {
                        val image = when (it) {
                            0 -> holder.getView<ImageView>(R.id.feedback_reply_user_image_1)
                            1 -> holder.getView<ImageView>(R.id.feedback_reply_user_image_2)
                            2 -> holder.getView<ImageView>(R.id.feedback_reply_user_image_3)
                            3 -> holder.getView<ImageView>(R.id.feedback_reply_user_image_4)
                            else -> throw IllegalArgumentException("没有更多图片了")
                        }

                        if (it < item.userReply.images.size) {
                            image.visibility = View.VISIBLE
                            Delays.withContext(mContext).load(item.userReply.images[it]).w(R.drawable.placeholder_gray).a0(g_2.c()).into(image)
                        } else {
                            image.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * The viewType stored on each item picks the layout, and onCreateDefViewHolder accepts only 1,
     * 2 and 3.
     */
    override fun getDefItemViewType(position: Int): Int {
        return mData[position].viewType
    }

    /**
     * 1 inflates the detail header, 2 a reply and 3 a user reply; any other value throws, so every
     * item's viewType must be one of these.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> createBaseViewHolder(parent, R.layout.item_feed_detail_header)
            2 -> createBaseViewHolder(parent, R.layout.item_feed_detail_reply)
            3 -> createBaseViewHolder(parent, R.layout.item_feed_detail_user_reply)
            else -> throw IllegalArgumentException("No such viewType of $viewType, Cannot create ViewHolder.")
        }
    }
}
