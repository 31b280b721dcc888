/*
 * Binds each gift-wall row to one BookReward. It loads the giver's avatar, sets the name and a
 * relative reward time, and renders the description as rich text with tappable links.
 */
package app.framework.common.ui.gift.giftwall

import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import app.model2.BookReward
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import util.timePeriod
import com.tibok.app.R
import helper.Delays
import group.deny.app.util.RichText

class GiftWallAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_giftwall_detail) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are typed Any, but every item must be a BookReward, or this cast throws
        // ClassCastException.
        val reward = item as BookReward
        // The same drawable is used as placeholder and error image, so a failed load looks the
        // same as a pending one.
        Delays.with(mContext).load(reward.avatar)
            .apply(RequestOptions.placeholderOf(2131231521).error(2131231521))
            .into(holder.getView(R.id.user_head) as ImageView)

        holder.setText(R.id.user_name ,reward.userName)
        // reward time is stored in seconds
        holder.setText(R.id.reward_time ,mContext.timePeriod(reward.rewardTime * 1000L))

        val richText = RichText(reward.desc)
        richText.parse()
        val tv_desc_review = holder.getView<TextView>(R.id.reward_desc)
        // Without this, link spans in the description would not respond to taps.
        tv_desc_review.movementMethod = LinkMovementMethod.getInstance()
        tv_desc_review.text = richText.toSpannable(mContext, 0)
    }

}
