/*
 * Marks the tapped gift as selected in both the reward fragment and its adapter, then redraws
 * every row so the previous mark clears.
 */
package app.framework.common.ui.gift.giftwall

import android.view.View
import app.framework.common.ui.gift.RewardListAdapter
import app.framework.common.ui.gift.reward.RewardFragment
import com.chad.library.adapter.base.BaseQuickAdapter

/** A tap on a gift of the reward page selects it. */
class ItemChildClickListener(private val fragment: RewardFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.selectedIndex = position
        (adapter as RewardListAdapter).selectedIndex = position
        adapter.notifyDataSetChanged()
    }
}
