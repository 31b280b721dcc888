package app.framework.common.app.exclusive

import app.model2.UpdateBookList
import result.ApiResult

/**
 * "More recommendations" filter: an empty recommendation section yields an
 * empty state instead of a success wrapper.
 */
internal object RecommendFilter : (UpdateBookList) -> ApiResult<UpdateBookList> {
    /**
     * Only an empty bookList takes m_2.j; any non-empty list goes through m_2.D.
     */
    override fun invoke(books: UpdateBookList): ApiResult<UpdateBookList> =
        if (books.list.isEmpty()) ApiResult.end() else ApiResult.success(books)
}
