/*
 * Finishes the host activity on any dialog button click while the fragment's shouldTrack flag is
 * false, then reports the click to Sensors analytics.
 */
package app.framework.common.ui.reader_group

import android.content.DialogInterface

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FinishOnClickListener(private val fragment: WelvaNoFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.apply {
            if (!shouldTrack){
                requireActivity().finish()
            }

        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
