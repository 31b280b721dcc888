/*
 * Moves one of three host fragments' view pagers to a fixed tab index when a tab is clicked. The
 * value of from picks the host: 0 featured, 1 like, any other value ranking. The fragment must
 * match that type, or the cast throws. Each branch reports the click to analytics after the page
 * change.
 */
package app.framework.common.app.featured

import android.view.View

import app.framework.common.BaseFragment
import app.framework.common.app.like.LikeFragment
import app.framework.common.app.ranking.HomeRankingFragment

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlin.math.abs

class FeaturedTabClickListener(
    val fragment: BaseFragment<*>,
    val index: Int,
    val from: Int
) : View.OnClickListener {
    // Pages are only scrolled smoothly when the target is adjacent to the current one
    override fun onClick(v: View?) {
        when (from) {
            0 -> {
                val currentIndex = (fragment as FeaturedFragment).requireBinding().mainTypePager.currentItem
                // For example, current 2 and index 3 give abs of 1, so the move animates. Index 5
                // gives 3, so it jumps. Clicking the current tab gives 0, which sets the same item
                // without animation.
                fragment.requireBinding().mainTypePager.setCurrentItem(index, abs(currentIndex - index) == 1)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                // Runs before setCurrentItem, so onTabClick still sees the old page as current.
                LikeFragment.onTabClick(fragment as LikeFragment)
                val currentIndex = fragment.requireBinding().likeViewPager.currentItem
                fragment.requireBinding().likeViewPager.setCurrentItem(index, abs(currentIndex - index) == 1)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                // Same adjacency rule as above, applied to the ranking pager.
                val currentIndex = (fragment as HomeRankingFragment).requireBinding().rankingPager.currentItem
                fragment.requireBinding().rankingPager.setCurrentItem(index, abs(currentIndex - index) == 1)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

}
