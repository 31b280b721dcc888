/*
 * Publishes each delete result unchanged to the view model's deleteSubject.
 */
package app.framework.common.ui.comment

import bc.ErrorResult
import resource.Resource

class DeleteCommentObserver(private val viewModel: CommentViewModel) : Function1<Resource<Triple<Int, Int, ErrorResult>>, Unit> {
    override fun invoke(it: Resource<Triple<Int, Int, ErrorResult>>) {
        viewModel.deleteSubject.onNext(it)
    }
}
