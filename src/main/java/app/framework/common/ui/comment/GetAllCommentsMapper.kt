/*
 * Maps a page of comments to a Resource state, reading the view model's current offset to tell a
 * first page from a later one.
 */
package app.framework.common.ui.comment

import bc.DataResponse
import resource.Resource
import resource.ResourceState
import zb.Comment

class GetAllCommentsMapper(private val viewModel: CommentViewModel) : Function1<DataResponse<Comment>, Resource<DataResponse<Comment>>> {
    override fun invoke(it: DataResponse<Comment>): Resource<DataResponse<Comment>> {
        // A total of 0 gives EmptyState, and a null next gives Success. For example, next "-1"
        // with empty data at offset 20 gives NoMore, but the same page at offset 0 gives Success.
        // A non-numeric next makes parseInt throw.
        return when {
            it.total == 0 -> Resource(ResourceState.EmptyState, null)
            (it.next) == null -> Resource(ResourceState.Success, it)
            // A negative next offset on an empty, non-first page means the end was reached
            Integer.parseInt(it.next!!) < 0 && viewModel.offset != 0 && it.data.isEmpty() -> Resource(
                ResourceState.NoMore, null
            )

            else -> Resource(ResourceState.Success, it)
        }
    }
}
