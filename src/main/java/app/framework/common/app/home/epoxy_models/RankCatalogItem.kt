/*
 * Shows up to four rank tabs from a list of rank titles, each with a click handler that carries
 * its position. Epoxy sets index, list, select and clickListener, then calls bindRanks; only the
 * first four entries are shown, and each tab's selected state comes from its entry's selected flag
 * rather than from select.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.tibok.app.R
import app.ui.binding.RankListBinding
import app.model2.RankTitle

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class RankCatalogItem(
    context: Context
) : FrameLayout(context, null, 0) {
    private val binding: RankListBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_rank_catalog, this, false)
            .also {
                addView(it)
            }.let { RankListBinding.bind(it) }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @set:ModelProp
    var index = 0
    @set:ModelProp
    lateinit var list: List<RankTitle>
    @set:CallbackProp
    var clickListener: ((Int, RankTitle) -> Unit)? = null
    @set:ModelProp
    var select: Int = DEFAULT_INDEX

    @AfterPropsSet
    fun bindRanks() {
        // Hide the optional tabs first so a recycled view given a shorter list drops tabs from an
        // earlier bind; e.g. a list of two leaves the third and fourth tabs gone.
        binding.secondRank.visibility = GONE
        binding.thirdRank.visibility = GONE
        binding.fourthRank.visibility = GONE
        // The first tab is never hidden; with an empty list it keeps the text, listener and
        // selection from its last bind.
        if (list.isNotEmpty()) {
            binding.firstRank.text = list[0].title
            // Each tab gets its own listener, built with its fixed position and this view.
            binding.firstRank.setOnClickListener(RankCatalogClickListener(DEFAULT_INDEX, this))
            binding.firstRank.isSelected = list[0].selected
        }
        if (list.size > 1) {
            binding.secondRank.text = list[1].title
            binding.secondRank.setOnClickListener(RankCatalogClickListener(1, this))
            binding.secondRank.isSelected = list[1].selected
            binding.secondRank.visibility = VISIBLE
        }
        if (list.size > 2) {
            binding.thirdRank.text = list[2].title
            binding.thirdRank.setOnClickListener(RankCatalogClickListener(2, this))
            binding.thirdRank.isSelected = list[2].selected
            binding.thirdRank.visibility = VISIBLE
        }
        if (list.size > 3) {
            binding.fourthRank.text = list[3].title
            binding.fourthRank.setOnClickListener(RankCatalogClickListener(3, this))
            binding.fourthRank.isSelected = list[3].selected
            binding.fourthRank.visibility = VISIBLE
        }
    }
}
