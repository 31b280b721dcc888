/*
 * Opens user feedback, then dismisses the rating dialog; the context is read before dismissing.
 */
package app.framework.common.app.mine

import app.framework.common.app.feedback.user.UserFeedBackActivity

internal class RatingDialogInitViewAction(
    private val ratingDialog: RatingDialog,
) : () -> Unit {
    override fun invoke() {
        UserFeedBackActivity.start(ratingDialog.requireContext())
        ratingDialog.dismiss()
    }
}
