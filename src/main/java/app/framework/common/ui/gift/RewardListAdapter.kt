package app.framework.common.ui.gift

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R

/** The gifts of the reward page, three to a row; the one at [selectedIndex] is marked. */
class RewardListAdapter : BaseQuickAdapter<RewardItem, BaseViewHolder>(R.layout.item_reward_gift) {
    var selectedIndex = 0

    override fun convert(holder: BaseViewHolder, item: RewardItem) {
        holder.setImageResource(R.id.reward_gift_image, item.imageId)
            .setText(R.id.reward_gift_price, "${item.coins} ${item.moneyText}")
            .addOnClickListener(R.id.reward_gift_item)
        holder.getView<android.view.View>(R.id.reward_gift_item).isSelected = holder.adapterPosition == selectedIndex
    }
}
