/*
 * Routes the list screen's clicks by action: 0 reloads from page 0, 1 finishes the activity, and
 * any other value shows the filter panel.
 */
package app.framework.common.app.home.tag

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isVisible

class TagFragmentClickListener(private val fragment:TagBookListFragment, private val action:Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> fragment.viewModel.run {
                page = 0
                requestSearchResult()
            }
            1 -> fragment.requireActivity().finish()
            else -> {
                // The panel is added to the activity's content frame only while it has no parent;
                // on later openings it is unhidden instead.
                if (fragment.filterLayout.parent == null) {
                    (fragment.requireActivity().window.decorView as ViewGroup)
                        .findViewById<FrameLayout>(android.R.id.content)
                        .addView(fragment.filterLayout)
                } else {
                    fragment.filterLayout.apply {
                        isVisible = true
                        // The pending choices start from the applied filters, so closing the panel
                        // without edits leaves change false. This copy does not run on the first
                        // attach.
                        tagSelection = tagFilter
                        statusSelection = statusFilter
                        sortSelection = sortFilter
                    }
                }
            }
        }
    }
}
