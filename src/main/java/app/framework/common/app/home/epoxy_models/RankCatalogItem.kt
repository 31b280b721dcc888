package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.AfterPropsSet
import com.tibok.app.R
import app.ui.binding.RankListBinding
import app.model2.RankTitle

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

    var index = 0
    lateinit var list: List<RankTitle>
    var listener: ((Int, RankTitle) -> Unit)? = null
    var select: Int = DEFAULT_INDEX

    /**
     * At most four ranks are shown; entries past index 3 are ignored. An empty list leaves rank1
     * with its earlier text and listener.
     */
    @AfterPropsSet
    fun bindRanks() {
        // rank2 to rank4 are hidden first, so binding a shorter list than before leaves no stale
        // tabs visible.
        binding.rank2.visibility = GONE
        binding.rank3.visibility = GONE
        binding.rank4.visibility = GONE
        if (list.isNotEmpty()) {
            binding.rank1.text = list[0].title
            binding.rank1.setOnClickListener(RankCatalogClickListener(DEFAULT_INDEX, this))
            binding.rank1.isSelected = list[0].selected
        }
        if (list.size > 1) {
            binding.rank2.text = list[1].title
            binding.rank2.setOnClickListener(RankCatalogClickListener(1, this))
            binding.rank2.isSelected = list[1].selected
            binding.rank2.visibility = VISIBLE
        }
        if (list.size > 2) {
            binding.rank3.text = list[2].title
            binding.rank3.setOnClickListener(RankCatalogClickListener(2, this))
            binding.rank3.isSelected = list[2].selected
            binding.rank3.visibility = VISIBLE
        }
        if (list.size > 3) {
            binding.rank4.text = list[3].title
            binding.rank4.setOnClickListener(RankCatalogClickListener(3, this))
            binding.rank4.isSelected = list[3].selected
            binding.rank4.visibility = VISIBLE
        }
    }
}
