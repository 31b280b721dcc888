/*
 * Passes each SubCommentListResponse unchanged to m_2.D to build a Resource, with no check on its
 * contents.
 */
package app.framework.common.app.reader.dialog.comment

import app.model2.SubCommentListResponse
import okhttp3.m_2
import resource.Resource

internal object GetMoreSubCommentsMapper : (SubCommentListResponse) -> Resource {

    override fun invoke(p1: SubCommentListResponse) = m_2.D(p1)

}
