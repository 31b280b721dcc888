/*
 * Handles clicks in the premium success dialog: action 0 dismisses the dialog, any other action
 * opens MainActivity, and each click is then reported to autotrack.
 */
package app.framework.common.app.premium

import android.view.View
import app.framework.common.app.main.MainActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PremiumClickListener2(val owner: PremiumSuccessDialogFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> owner.dismiss()
            else -> {
                MainActivity.start(owner.requireContext())
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
