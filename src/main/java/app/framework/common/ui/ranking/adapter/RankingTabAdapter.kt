/*
 * Renders each RankingTab as a row with a title and an icon, styled by whether its position equals
 * selectedPosition. Styling is decided only at bind time, so a caller that changes
 * selectedPosition must rebind the old and new rows for the highlight to move.
 */
package app.framework.common.ui.ranking.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.bitmap.g_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import com.elritix.domain.model.RankingTab
import glide.Delays
import util.ScreenUtils

class RankingTabAdapter : BaseQuickAdapter<RankingTab, BaseViewHolder>(
    R.layout.ranking_item_left_tab,
    mutableListOf()
) {
    /**
     * Defaults to 0, so the first tab is styled as selected until this changes.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: RankingTab) {
        // Only the first row gets 2dp top padding; every row has 4dp left and right padding and no
        // bottom padding.
        if (helper.bindingAdapterPosition == 0) {
            helper.itemView.setPadding(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(2), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(0))
        } else {
            helper.itemView.setPadding(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(0), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(0))
        }
        helper
            .setText(R.id.ranking_item_tab_tv, item.rankTypeTitle)
            .setTextColor(
                R.id.ranking_item_tab_tv,
                if (selectedPosition == helper.bindingAdapterPosition) {
                    ContextCompat.getColor(mContext, R.color.colorAccent)
                } else {
                    ContextCompat.getColor(mContext, R.color.color_A3A1A6)
                }
            )
            .itemView.setBackgroundResource(
                if (selectedPosition == helper.bindingAdapterPosition) {
                    R.drawable.bg_solid_fff_left30
                } else {
                    R.color.color_F7F7FB
                }
            )
        // The icon URL, placeholder and error color are each chosen by the same position check, so
        // all of them follow the selection state of this bind.
        Delays.with(mContext)
            .load(
                if (selectedPosition == helper.bindingAdapterPosition) {
                    item.iconUrlActive
                } else {
                    item.iconUrl
                }
            )
            .placeholder(
                if (selectedPosition == helper.bindingAdapterPosition) {
                    R.color.color_F7F7FB
                } else {
                    R.color.white
                }
            )
            .error(
                if (selectedPosition == helper.bindingAdapterPosition) {
                    R.color.color_F7F7FB
                } else {
                    R.color.white
                }
            )
            .transition(g_2.c())
            .into(helper.getView<ImageView>(R.id.ranking_item_tab_iv))
    }
}
