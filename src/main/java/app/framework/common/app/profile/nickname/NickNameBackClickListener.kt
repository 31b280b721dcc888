/*
 * Treats a click as back navigation for the fragment's host activity, then reports the click to
 * analytics tracking.
 */
package app.framework.common.app.profile.nickname

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NickNameBackClickListener(val nickNameFragment: NickNameFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Skipped when the fragment has no activity; the click is still tracked.
        nickNameFragment.activity?.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
