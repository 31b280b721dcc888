/*
 * Publishes fetched comment data as a Success Resource. ChapterRequestHandler later reads its
 * count.
 */
package app.framework.common.ui.reader_group

import comment.Comment
import model.DataResponse
import resource.Resource
import resource.ResourceState

internal class CommentCountHandler(
    private val model: BookReaderViewModel
) : (DataResponse<Comment>) -> Unit {
    override fun invoke(response: DataResponse<Comment>) {
        model.commentCountSubject.onNext(Resource(ResourceState.Success, response.data))
    }
}
