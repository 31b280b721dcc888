/*
 * A no-argument callback that opens the user feedback screen from the dialog's context, then
 * dismisses the RatingDialog.
 */
package app.framework.common.ui.mine

import android.content.Intent

import app.framework.common.ui.feedback.user.UserFeedBackActivity

private class OpenFeedbackAction(private val dialog: RatingDialog) : () -> Unit {
    override fun invoke() {
        dialog.requireContext().apply {
            startActivity(Intent(this, UserFeedBackActivity::class.java))
        }
        dialog.dismiss()
    }
}
