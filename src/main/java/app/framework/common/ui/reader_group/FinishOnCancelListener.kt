/*
 * Finishes the host activity when the dialog is cancelled, but only while the fragment's
 * shouldTrack flag is false.
 */
package app.framework.common.ui.reader_group

import android.content.DialogInterface

class FinishOnCancelListener(private val fragment: WelvaNoFragment) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        fragment.apply {
            if (!shouldTrack){
                requireActivity().finish()
            }

        }
    }
}
