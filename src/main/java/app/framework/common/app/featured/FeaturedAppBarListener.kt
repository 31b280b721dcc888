/*
 * Updates toolbar parts of a host fragment when the app bar changes between collapsed, expanded
 * and other states. The value of from picks the host: 0 treats the fragment as a FeaturedFragment,
 * and any other value treats it as a HomeRankingFragment. If the fragment is not that type, the
 * cast throws ClassCastException. On the featured host only the search icon and shadow change. On
 * the ranking host the toolbar background, tab background, search icon tint and title change
 * together.
 */
package app.framework.common.app.featured

import android.view.View

import androidx.core.content.ContextCompat

import app.framework.common.BaseFragment
import app.framework.common.app.ranking.HomeRankingFragment
import app.framework.common.widgets.AppBarStateChangeListener

import com.tibok.app.R

class FeaturedAppBarListener(
    val fragment: BaseFragment<*>,
    val from: Int
) : AppBarStateChangeListener() {
    init {
        // Sets the inherited state to IDLE before any app bar offset has been reported.
        currentState = State.IDLE
    }

    override fun onStateChanged(state: State) {
        when (from) {
            0 -> {
                // Nothing changes while mainTypeTab is not VISIBLE. The icon and shadow then keep
                // whatever visibility they last had.
                if (FeaturedFragment.getBinding(fragment as FeaturedFragment).mainTypeTab.visibility == View.VISIBLE) {
                    // Only COLLAPSED shows the icon and shadow, and every other state, IDLE
                    // included, hides them.
                    if (state == State.COLLAPSED) {
                        (fragment as FeaturedFragment).requireBinding().homeSearchIcon.visibility = View.VISIBLE
                        (fragment as FeaturedFragment).requireBinding().shadowView.visibility = View.VISIBLE
                    } else {
                        (fragment as FeaturedFragment).requireBinding().homeSearchIcon.visibility = View.GONE
                        (fragment as FeaturedFragment).requireBinding().shadowView.visibility = View.GONE
                    }
                }
            }
            else -> {
                when (state) {
                    State.COLLAPSED -> {
                        // The collapsed look hides the toolbar background, puts the tabs on plain
                        // white and uses the black search icon with the title shown.
                        HomeRankingFragment.getBinding(fragment as HomeRankingFragment).toolbarBackground.visibility = View.INVISIBLE
                        (fragment as HomeRankingFragment).requireBinding().rankingTab.setBackgroundColor(
                            ContextCompat.getColor(fragment.requireContext(), R.color.white)
                        )
                        (fragment as HomeRankingFragment).requireBinding().rankSearch.setImageResource(
                            R.drawable.ic_rank_search_black
                        )
                        (fragment as HomeRankingFragment).requireBinding().toolbarTitle.visibility = View.VISIBLE
                    }
                    // The expanded look is the reverse: background image shown, indicator drawable
                    // behind the tabs, white search icon and no title.
                    State.EXPANDED -> {
                        HomeRankingFragment.getBinding(fragment as HomeRankingFragment).toolbarBackground.visibility = View.VISIBLE
                        (fragment as HomeRankingFragment).requireBinding().rankingTab.setBackgroundResource(
                            R.drawable.ranking_indicator_bg
                        )
                        (fragment as HomeRankingFragment).requireBinding().rankSearch.setImageResource(
                            R.drawable.ic_rank_search_white
                        )
                        (fragment as HomeRankingFragment).requireBinding().toolbarTitle.visibility = View.GONE
                    }
                    else -> {
                        // In any other state the tabs and icon take the collapsed look but the
                        // title stays hidden. toolbarBackground is not touched, so it keeps its
                        // last visibility.
                        HomeRankingFragment.getBinding(fragment as HomeRankingFragment).rankingTab.setBackgroundColor(
                            ContextCompat.getColor(fragment.requireContext(), R.color.white)
                        )
                        (fragment as HomeRankingFragment).requireBinding().rankSearch.setImageResource(
                            R.drawable.ic_rank_search_black
                        )
                        (fragment as HomeRankingFragment).requireBinding().toolbarTitle.visibility = View.GONE
                    }
                }
            }
        }
    }
}
