/*
 * Applies a confirmed vote locally by flipping the comment's like state and count. It then
 * re-emits the pair as Success so the row can rebind.
 */
package app.framework.common.ui.comment

import bc.ErrorResult
import resource.Resource
import resource.ResourceState
import zb.Comment

class VoteCommentSuccess(
    private val comment: Comment,
    private val viewModel: CommentViewModel,
    private val pair: Pair<Int, Comment>
)  : Function1<ErrorResult, Unit> {
    override fun invoke(p1: ErrorResult) {
        comment.voting = false
        // For example, a liked comment with likeNum 5 becomes likeStatus 0 with 4, and an unliked
        // one with 5 becomes likeStatus 1 with 6.
        if (comment.isLiked()) {
            comment.likeStatus = 0
            comment.likeNum--
        } else {
            comment.likeStatus = 1
            comment.likeNum++
        }
        viewModel.voteSubject.onNext(
            Resource(ResourceState.Success, pair)
        )
    }
}
