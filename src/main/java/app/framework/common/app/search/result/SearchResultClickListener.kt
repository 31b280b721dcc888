/*
 * Handles a click on the search result screen with one of three actions fixed by clickType at
 * construction: searching again, opening the filter panel, or clearing the search box. Each click
 * is then reported to the Sensors analytics helper.
 */
package app.framework.common.app.search.result

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.framework.common.app.search.SearchActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.tasks.CompatUtils

class SearchResultClickListener(
    val fragment: SearchResultFragment,
    val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                // Type 0 searches again for the fragment's keyword; requestSearchResult resets
                // page to 0 and posts a loading state first.
                fragment.mViewModel.requestSearchResult(fragment.keyword)
            }
            1 -> {
                // A null parent means the filter layout has never been attached, so the first
                // click adds it to the window and later clicks reuse it.
                val parent = fragment.mFilterLayout.value.parent
                if (parent == null) {
                    val vGroup = fragment.requireActivity().window.decorView as ViewGroup
                    val content = vGroup.findViewById<FrameLayout>(android.R.id.content)
                    // -1 is MATCH_PARENT for both sides, and the top margin keeps the panel below
                    // the status bar.
                    val layoutParams = FrameLayout.LayoutParams(-1, -1)
                    layoutParams.topMargin = CompatUtils.getStatusBarHeight()
                    content.addView(fragment.mFilterLayout.value, layoutParams)
                } else {
                    // The panel is already attached, so it is shown again with its tag, status and
                    // sort choices reset to their defaults.
                    fragment.mFilterLayout.value.apply {
                        visibility = View.VISIBLE
                        selectedTagFilter = defaultTagFilter
                        selectedStatusFilter = defaultStatusFilter
                        selectedSortFilter = defaultSortFilter
                    }
                }
            }
            // Type 2 and any other value both clear the search input, and only when the host is a
            // SearchActivity.
            2 -> {
                val activity = fragment.requireActivity()
                if (activity is SearchActivity) {
                    activity.clearSearchInput()
                }
            }
            else -> {
                val activity = fragment.requireActivity()
                if (activity is SearchActivity) {
                    activity.clearSearchInput()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
