/*
 * Passes each SearchResult unchanged to m_2.D, without the zero-total check that
 * GetAllCommentsMapper makes.
 */
package app.framework.common.app.reader.dialog.comment

import app.model2.SearchResult
import okhttp3.m_2
import resource.Resource

internal object GetMoreAllCommentsMapper : (SearchResult) -> Resource {

    override fun invoke(p1: SearchResult) = m_2.D(p1)

}
