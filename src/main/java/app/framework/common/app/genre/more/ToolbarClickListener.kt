/*
 * Handles clicks on GenreMoreFragment controls, and type picks the action. Type 0 navigates back,
 * type 1 opens the filter overlay, and any other type reloads the genre list from page 0. Every
 * branch reports the click to SensorsDataAutoTrackHelper after doing its action.
 */
package app.framework.common.app.genre.more

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ToolbarClickListener(private val fragment: GenreMoreFragment, private val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> fragment.run {
                requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> fragment.run {
                mFilterLayout.run {
                    // The first time, the filter layout has no parent, so it is added to the
                    // activity's content FrameLayout and overlays the whole screen.
                    if (value.parent == null) {
                        // 添加蒙层
                        (requireActivity().window.decorView as ViewGroup).run {
                            findViewById<FrameLayout>(android.R.id.content).addView(mFilterLayout.value)
                        }
                    } else {
                        // Later opens reuse the attached view. It is made visible again and its
                        // selections are reset from the fragment's tag, status and sort filters.
                        value.run {
                            visibility = View.VISIBLE
                            tagSelection = tagFilter
                            statusSelection = statusFilter
                            sortSelection = sortFilter
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> fragment.run {
                // loadGenreList resets the page to 0 and emits loading before it searches again.
                mViewModel.loadGenreList()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
