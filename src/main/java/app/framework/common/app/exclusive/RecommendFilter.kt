package app.framework.common.app.exclusive

import app.model2.UpdateBookList
import okhttp3.m_2
import result.ApiResult

/**
 * "More recommendations" filter: an empty recommendation section yields an
 * empty state instead of a success wrapper.
 */
internal object RecommendFilter : (UpdateBookList) -> ApiResult {
    /**
     * Only an empty bookList takes m_2.j; any non-empty list goes through m_2.D.
     */
    override fun invoke(books: UpdateBookList): ApiResult =
        if (books.bookList.isEmpty()) m_2.j() else m_2.D(books)
}
