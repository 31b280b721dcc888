/*
 * Renders a ranking section title with an optional action on the right. bind reads rankingTitle,
 * which must be set first. The right area shows only when rightText is not blank, and its
 * indicator only when the title is also selectable. Clicking a selectable area marks the indicator
 * selected, calls listener and reports the click to Sensors Data tracking.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R
import databinding.ItemBookRankingTitleBinding
import model.RankingTitle

class BookRankingTitleItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var rankingTitle: RankingTitle

    var listener: ((View) -> Unit)? = null

    private val binding by lazy {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_book_ranking_title, this, false)
        addView(view)
        ItemBookRankingTitleBinding.bind(view)
    }

    fun bind() {
        binding.rankingTitleText.text = rankingTitle.title
        binding.rankingRightLl.isVisible = rankingTitle.rightText.isNotBlank()
        binding.rankingRightText.text = rankingTitle.rightText
        // isInvisible keeps the indicator's layout space, unlike the isVisible toggle on the right
        // area above.
        binding.rankingRightSelectIc.isInvisible = rankingTitle.rightText.isBlank() || !rankingTitle.selectable
        // Reset on every bind so a reused view does not keep an earlier selection.
        binding.rankingRightSelectIc.isSelected = false
        if (rankingTitle.selectable) {
            // Only selectable titles get a listener here; a non-selectable bind clears any earlier
            // one.
            binding.rankingRightLl.setOnClickListener { view ->
                binding.rankingRightSelectIc.isSelected = true
                listener?.invoke(view)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        } else {
            binding.rankingRightLl.setOnClickListener(null)
            // Clearing the listener does not make the view unclickable on its own, so clickable is
            // cleared as well.
            binding.rankingRightLl.isClickable = false
        }
    }
}
