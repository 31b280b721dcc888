/*
 * Shows the left-hand list of ranking tabs and highlights the one whose adapter position equals
 * selectedPosition. For each row, convert sets the title, marks the title and root as selected,
 * shows the underline for the highlighted row, and loads an optional icon. selectedPosition has no
 * setter logic, so a change shows only on rows that are rebound afterwards.
 */
package app.framework.common.app.ranking.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import com.elritix.domain.model.RankingSelect

class RankingTabAdapter :
    BaseQuickAdapter<RankingSelect, BaseViewHolder>(
        R.layout.ranking_item_left_tab,
        mutableListOf()
    ) {

    var selectedPosition = 0

    /**
     * Reads data at selectedPosition directly, so data must hold an item at that index; with an
     * empty list even the default 0 is out of range.
     */
    val selectedItem: RankingSelect
        get() = data[selectedPosition]


    override fun convert(helper: BaseViewHolder, item: RankingSelect) {
        val rankingSelect = item
        helper.setText(R.id.ranking_item_tab_tv, rankingSelect.rankTitle)

        val titleTv = helper.getView<TextView>(R.id.ranking_item_tab_tv)
        val rightIconView = helper.getView<ImageView>(R.id.ranking_item_tab_iv)
        val lineYellow = helper.getView<View>(R.id.ranking_line)

        val rootLayout = helper.getView<View>(R.id.root)

        // The row's live adapter position is used because one holder is reused for different rows.
        if (selectedPosition == helper.bindingAdapterPosition) {
            titleTv.isSelected = true
            lineYellow.visibility = View.VISIBLE
            rootLayout.isSelected = true

        } else {
            titleTv.isSelected = false
            // INVISIBLE rather than GONE keeps the underline's space, so rows keep the same height
            // whether or not they are selected.
            lineYellow.visibility = View.INVISIBLE
            rootLayout.isSelected = false
        }

        if (rankingSelect.iconUrl.isNotBlank()) {
            rightIconView.visibility = View.VISIBLE
            Glide.with(mContext).load(rankingSelect.iconUrl)
                .placeholder(R.color.color_F7F7FB)
                .error(R.color.color_F7F7FB)
                .into(helper.getView<ImageView>(R.id.ranking_item_tab_iv))
        } else {
            // GONE frees the icon's space when iconUrl is blank.
            rightIconView.visibility = View.GONE
        }
        
    }


}
