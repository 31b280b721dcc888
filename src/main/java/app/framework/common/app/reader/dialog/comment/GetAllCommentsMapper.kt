/*
 * Maps a SearchResult to a Resource and picks the m_2 call by the result's total.
 */
package app.framework.common.app.reader.dialog.comment

import app.model2.SearchResult
import okhttp3.m_2
import resource.Resource

internal object GetAllCommentsMapper : (SearchResult) -> Resource {

    override fun invoke(
        p1: SearchResult
    ) = when (p1.total) {
        // A total of 0 calls m_2.m() with no data, while any other total, such as 7, passes the
        // whole result to m_2.D.
        0 -> m_2.m()
        else -> m_2.D(p1)
    }

}
