/*
 * Binds one fan-ranking row from a BookReward: the avatar and user name, a rank badge whose style
 * depends on whether the rank is in the top three, and a level badge shown only for some type and
 * level pairs.
 */
package app.framework.common.ui.bookdetail.topfans

import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import glide.Delays
import model.BookReward

class TopFansAdapter : BaseQuickAdapter<BookReward, BaseViewHolder>(R.layout.item_fan_ranks) {

    override fun convert(holder: BaseViewHolder, item: BookReward) {
        Delays.with(mContext)
            .load(item.avatarUrl)
            .apply(RequestOptions.placeholderOf(2131231521).error(2131231521))
            .into(holder.getView<ImageView>(R.id.fan_user_head))
        holder.setText(R.id.fan_user_name, item.userName)

        val rank = item.rank
        holder.setVisible(R.id.fan_user_rank,rank < 4)
        holder.setVisible(R.id.fan_user_rank_num,rank > 3)
        // Ranks above 3 hide both image badges and show the rank as at least two zero-padded
        // digits. For example, rank 7 gives "07" and rank 12 gives "12". Ranks up to 3 show image
        // badges instead.
        if (rank>3){
            holder.setVisible(R.id.fan_user_avatar,false)
            holder.setVisible(R.id.fan_user_rank_num,true)
            holder.setVisible(R.id.fan_user_rank,false)
            val num = "%02d".format(rank)
            holder.setText(R.id.fan_user_rank_num,num)
        }else{
            holder.setVisible(R.id.fan_user_avatar,true)
            holder.setVisible(R.id.fan_user_rank_num,false)
            holder.setVisible(R.id.fan_user_rank,true)
            // Any rank of 3 or below other than 1 or 2 takes the else value, including 0 or
            // negative ranks.
            holder.setImageResource(R.id.fan_user_avatar,when(rank){
                1->2131231146
                2->2131231148
                else->2131231147
            })

            holder.setImageResource(R.id.fan_user_rank,when(rank){
                1->2131231502
                2->2131231504
                else->2131231503
            })
        }

        // The level badge is visible only when type is 3 and level is 2 or 4. Every other case
        // hides it explicitly, so a reused row never keeps an earlier badge.
        if (item.type == 3) {
            when(item.level){
                2->holder.setVisible(R.id.fan_user_level, true).setImageResource(R.id.fan_user_level,R.drawable.icon_user_level_month)
                4->holder.setVisible(R.id.fan_user_level, true).setImageResource(R.id.fan_user_level,R.drawable.ic_vip_inactive)
                else->holder.setVisible(R.id.fan_user_level, false)
            }
        } else {
            holder.setVisible(R.id.fan_user_level, false)
        }
    }
}
