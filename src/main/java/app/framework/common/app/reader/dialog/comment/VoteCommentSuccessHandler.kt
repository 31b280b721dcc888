/*
 * Runs once a vote request returns an ApiResult, and flips the stored comment's vote state in
 * place.
 */
package app.framework.common.app.reader.dialog.comment

import app.comment.Comment
import app.model2.ApiResult

internal class VoteCommentSuccessHandler(
    private val comment: Comment,
    private val viewModel: CommentDialogViewModel,
    private val pair: Pair<Int, Comment>
) : (ApiResult) -> Unit {

    // Toggles the vote state and adjusts the vote count accordingly.
    override fun invoke(p1: ApiResult) {
        // When isVoted() reports true, a comment with 4 votes ends with status 0 and 3 votes;
        // otherwise it ends with status 1 and 5 votes.
        if (comment.isVoted()) {
            comment.voteStatus = 0
            comment.voteCount--
        } else {
            comment.voteStatus = 1
            comment.voteCount++
        }
        throw NullPointerException()
    }

}
