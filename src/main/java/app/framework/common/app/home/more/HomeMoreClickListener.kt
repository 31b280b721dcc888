/*
 * Routes clicks on the more-books screen by a fixed action code. Code 0 asks the fragment's view
 * model to load again and shows the loading state; any other code finishes the host activity with
 * its exit transition. Both cases report the click to analytics.
 */
package app.framework.common.app.home.more

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.widgets.StatusLayout

class HomeMoreClickListener(private val fragment: HomeMoreFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.viewModel.requestMoreList()
                fragment.binding.state.showState(StatusLayout.State.LOADING, false)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
