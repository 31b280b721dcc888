/*
 * Sends a like or unlike request for the comment in the pair. The outcome goes to
 * VoteCommentSuccess or VoteCommentError, and the subscription is kept in the view model's
 * disposables so clearing them cancels it.
 */
package app.framework.common.ui.comment

import zb.Comment

class VoteCommentSubscriber(private val viewModel: CommentViewModel)  : Function1<Pair<Int, Comment>, Unit> {
    override fun invoke(pair: Pair<Int, Comment>) {
        val comment = pair.second
        val commentId = comment.id
        // The request asks for the opposite of the current state: a liked comment sends isUp
        // false, and an unliked one sends true.
        val isUp = comment.isLiked().not()
        val disposable = viewModel.repository.voteComment(commentId, isUp)
            .doOnSuccess(
                VoteCommentSuccess(
                    comment,
                    viewModel,
                    pair
                )::invoke
            )
            .doOnError(VoteCommentError(comment, viewModel, pair)::invoke).subscribe()
        viewModel.disposables.add(disposable)
    }
}
