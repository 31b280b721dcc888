/*
 * Bundles the stored position and comment id with an ApiResult into a Triple, which is handed to
 * m_2.D to build a Resource.
 */
package app.framework.common.app.reader.dialog.comment

import app.model2.ApiResult
import okhttp3.m_2
import resource.Resource

internal class BlockUserMapper(
    private val position: Int,
    private val commentId: Int
) : (ApiResult) -> Resource {

    override fun invoke(p1: ApiResult) = m_2.D(Triple(position, commentId, p1))

}
