/*
 * Handles taps in the search filter panel. Action type 0 hides the panel, commits the selected
 * tag, status and sort filters as the new defaults, clears the selections, and tells the submit
 * listener whether anything changed. Every other type only hides the panel.
 */
package app.framework.common.app.search.result

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SearchFilterClickListener(
    private val filterLayout: SearchFilterLayout,
    private val actionType: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Type 0 applies the pending selection; any other type is handled by the layout
        when (actionType) {
            0 -> {
                filterLayout.visibility = View.GONE
                // This is compared before the copy below, because afterwards defaults and
                // selections always match; for example, if only the sort differs, the result is
                // true.
                val isFilterChanged =
                    filterLayout.defaultTagFilter != filterLayout.selectedTagFilter || filterLayout.defaultStatusFilter != filterLayout.selectedStatusFilter || filterLayout.defaultSortFilter != filterLayout.selectedSortFilter
                filterLayout.defaultTagFilter = filterLayout.selectedTagFilter
                filterLayout.defaultStatusFilter = filterLayout.selectedStatusFilter
                filterLayout.defaultSortFilter = filterLayout.selectedSortFilter
                // Once the selections are nulled, the listener can get the committed values only
                // from the defaults.
                filterLayout.selectedTagFilter = null
                filterLayout.selectedStatusFilter = null
                filterLayout.selectedSortFilter = null
                // If a selection was null, its default is now null too, so the listener can
                // receive nulls.
                filterLayout.onSubmitListener?.invoke(
                    isFilterChanged,
                    filterLayout.defaultTagFilter,
                    filterLayout.defaultStatusFilter,
                    filterLayout.defaultSortFilter
                )
                // The click is reported to Sensors analytics only on the submit path.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            // Any other type only closes the panel, as a tap outside the choices does.
            else -> filterLayout.visibility = View.GONE
        }
    }
}
