package app.framework.common.app.home.channel

import app.model2.Book
import okhttp3.m_2
import results.ApiResult

/**
 * An empty list takes m_2.j, and a non-empty list takes m_2.D.
 */
internal object RecommendRequestMapper1 : (List<Book>) -> ApiResult<List<Book>> {

    override fun invoke(it: List<Book>): ApiResult<List<Book>> {
        return if (it.isEmpty()) {
            m_2.j()
        } else {
            m_2.D(it)
        }
    }

}
