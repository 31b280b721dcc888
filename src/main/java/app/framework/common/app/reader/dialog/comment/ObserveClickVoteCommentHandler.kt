/*
 * A callback that takes a pair of an Int and a Comment, and keeps the comment dialog's view model.
 */
package app.framework.common.app.reader.dialog.comment

import app.comment.Comment

internal class ObserveClickVoteCommentHandler(
    private val viewModel: CommentDialogViewModel
) : (Pair<Int, Comment>) -> Unit {

    override fun invoke(p1: Pair<Int, Comment>) {
        throw NullPointerException()
    }

}
