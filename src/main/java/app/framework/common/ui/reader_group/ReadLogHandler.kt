/*
 * Offers to submit a reading log. When the log's status is non-zero, it shows a tips dialog whose
 * message includes the log title, with a submit button handled by ReadLogSubmitListener and a
 * cancel button; a status of 0 shows nothing.
 */
package app.framework.common.ui.reader_group

import dialog.AlertDialogBuilder
import app.model2.ReadLogInfo

internal class ReadLogHandler(private val fragment: WelvaNoFragment) : (ReadLogInfo) -> Unit {
    override fun invoke(readLog: ReadLogInfo) {
        if (readLog.status != 0) {
            val          builder = AlertDialogBuilder(fragment.requireContext())
            val params = builder.params
            params.mTitle = params.mContext.getText(com.tibok.app.R.string.tips)
            val         message = fragment.getString(com.tibok.app.R.string.dialog_message_readlog, readLog.title)
            params.mMessage = message
            val         listener = ReadLogSubmitListener(fragment, readLog)
            params.mPositiveButtonText = params.mContext.getText(com.tibok.app.R.string.dialog_message_readlog_submit)
            params.mPositiveButtonListener = listener
            params.mNegativeButtonText = params.mContext.getText(com.tibok.app.R.string.cancel)
            // The cancel button gets no listener of its own.
            params.mNegativeButtonListener = null
            builder.create().show()
        }
    }
}
