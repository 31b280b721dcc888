/*
 * Pages are built by position; each RankingFragment learns its tab group only from the id in its
 * arguments.
 */
package app.framework.common.app.ranking

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elritix.domain.model.RankingTab

/** One RankingFragment per ranking tab group, in the order of [items]. */
class RankingPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * Setting this list makes no notify call by itself.
     */
    var items: List<RankingTab> = emptyList()

    override fun getItemCount(): Int = items.size

    /**
     * position must be below items.size, or items[position] throws.
     */
    override fun createFragment(position: Int): Fragment = RankingFragment().apply {
        arguments = bundleOf(RankingFragment.KEY_RANK_ID to items[position].rankGroupId)
    }
}
