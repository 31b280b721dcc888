/*
 * Wraps the delete result with the row position and comment id as a Success Resource, in the order
 * position, commentId, result. A subscriber can then tell which row and comment the result belongs
 * to.
 */
package app.framework.common.ui.comment

import bc.ErrorResult
import resource.Resource
import resource.ResourceState

class DeleteCommentMapper(private val position: Int, private val commentId: Int) : Function1<ErrorResult, Resource<Triple<Int, Int, ErrorResult>>> {
    override fun invoke(it: ErrorResult): Resource<Triple<Int, Int, ErrorResult>> {
        return Resource(ResourceState.Success, Triple(position, commentId, it))
    }
}
