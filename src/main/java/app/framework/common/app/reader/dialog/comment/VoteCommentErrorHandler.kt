/*
 * A callback that takes a Throwable, and keeps a comment, the comment dialog's view model and an
 * Int-Comment pair.
 */
package app.framework.common.app.reader.dialog.comment

import app.comment.Comment

internal class VoteCommentErrorHandler(
    private val comment: Comment,
    private val viewModel: CommentDialogViewModel,
    private val pair: Pair<Int, Comment>
) : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        throw NullPointerException()
    }

}
