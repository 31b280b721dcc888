/*
 * Shows a summary card for a group of ads, whose title states the reward total over the ads whose
 * state is not 0. Tapping the decoration hands the whole list, unfiltered, to listener. After
 * binding, the caption's top margin is adjusted once the title has been laid out.
 */
package app.framework.common.ui.rewards.epoxy

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.AdConfig
import com.tibok.app.R
import databinding.MissionPointWallBinding
import utils.DimensionUtils

class MissionAdsGroupItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        MissionPointWallBinding.inflate(LayoutInflater.from(context), this, true)
    }
    var listener: ((adList: List<AdConfig>) -> Unit)? = null
    lateinit var list: List<AdConfig>

    fun bindData() {
        // For example, rewards 10 and 20 with states 1 and 0 give a total of 10.
        val availableList = list.filter { it.state != 0 }
        var totalAmount = 0
        availableList.forEach { totalAmount += it.reward }
        binding.tvTitle.text =
            context.getString(R.string.watch_ads_to_get_vouchers_nl, totalAmount)
        binding.imgDecorate.setImageResource(R.drawable.bg_mission_ad_item)
        binding.imgDecorate.setOnClickListener {
            listener?.invoke(list)
        }
        binding.tvPointsCaption.text = context.getString(R.string.mission_daily_claim_now)

        // Posting defers the margin change until after layout, when lineCount reflects the wrapped
        // title.
        binding.tvTitle.post {
            applyMargins()
        }
    }

    private fun applyMargins() {
        val layoutParams = binding.tvPointsCaption.layoutParams as ViewGroup.MarginLayoutParams
        if (binding.tvTitle.lineCount == 1) {
            layoutParams.topMargin = DimensionUtils.dp(10)
        } else {
            layoutParams.topMargin = DimensionUtils.dp(0)
        }
        binding.tvPointsCaption.layoutParams = layoutParams
    }
}
