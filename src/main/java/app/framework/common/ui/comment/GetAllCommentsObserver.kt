/*
 * Publishes a page state, then stores its next value as the view model's offset, so next "20" sets
 * offset to 20. A state with null data or a null next resets the offset to 0. The mapper reads the
 * offset before this update.
 */
package app.framework.common.ui.comment

import bc.DataResponse
import resource.Resource
import zb.Comment

class GetAllCommentsObserver(private val viewModel: CommentViewModel) : Function1<Resource<DataResponse<Comment>>, Unit> {
    override fun invoke(it: Resource<DataResponse<Comment>>) {
        viewModel.commentsSubject.onNext(it)
        viewModel.offset = (it.data?.next)?.toInt() ?: 0
    }
}
