package app.framework.common.app.featured

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.framework.common.app.exclusive.ExclusiveFragment
import app.framework.common.app.home.HomeFragmentNew
import app.model2.ChannelItem

class FeaturedPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * Looked up by page position before a new page is built.
     */
    val fragments = mutableMapOf<Int, Fragment>()

    var channels: List<ChannelItem> = emptyList()

    /**
     * The page count follows channels, so an empty list shows no pages.
     */
    override fun getItemCount(): Int {
        return channels.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = fragments[position]
        if (fragment != null) {
            return fragment
        }
        // The first page is the home page, every other page shows a channel
        val fragment1 = when (position == 0) {
            true -> HomeFragmentNew()
            false -> {
                // For example, with three channels, positions 1 and 2 use the ids and names of
                // channels[1] and channels[2]. Position 0 never reads channels[0].
                val channel = ExclusiveFragment.newInstance(channels[position].id, channels[position].name)
                channel
            }
        }
        return fragment1
    }

}
