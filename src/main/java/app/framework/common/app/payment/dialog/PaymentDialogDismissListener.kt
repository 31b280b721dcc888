/*
 * Closes the whole payment dialog fragment when its dialog is dismissed, but only if the fragment
 * lists exactly one channel.
 */
package app.framework.common.app.payment.dialog

import android.content.DialogInterface

class PaymentDialogDismissListener(val fragment: PaymentDialogFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (fragment.channelList.size == 1) {
            fragment.dismiss()
        }
    }
}
