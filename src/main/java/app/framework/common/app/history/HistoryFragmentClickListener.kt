/*
 * kind 0 shows loading and asks the view model to reload history; any other kind finishes the host
 * activity after its exit transition.
 */
package app.framework.common.app.history

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HistoryFragmentClickListener(
    val fragment: HistoryFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            fragment.mStateHelper.showLoading()
            fragment.viewModel.value.requestHistory()
        } else {
            ActivityCompat.finishAfterTransition(fragment.requireActivity())
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
