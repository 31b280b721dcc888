/*
 * Handles a failed vote. It clears the comment's voting flag and emits the pair as Success, so the
 * row can rebind with its like fields unchanged. It then emits an Error that carries the failure's
 * code and description.
 */
package app.framework.common.ui.comment

import resource.Resource
import resource.ResourceState
import zb.Comment

class VoteCommentError(
    private val comment: Comment,
    private val viewModel: CommentViewModel,
    private val pair: Pair<Int, Comment>
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        comment.voting = false
        viewModel.voteSubject.onNext(
            Resource(ResourceState.Success, pair)
        )
        viewModel.voteSubject.onNext(
            Resource(
                ResourceState.Error(it.code(), it.desc()),
                null
            )
        )
    }
}
