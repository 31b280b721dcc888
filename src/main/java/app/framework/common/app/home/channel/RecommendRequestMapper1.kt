/*
 * Turns a fetched list of books into a paging result: an empty list becomes end, any other becomes
 * success.
 */
package app.framework.common.app.home.channel

import app.model2.Book
import result.ApiResult

internal object RecommendRequestMapper1 : (List<Book>) -> ApiResult<List<Book>> {

    override fun invoke(it: List<Book>): ApiResult<List<Book>> {
        return if (it.isEmpty()) {
            ApiResult.end()
        } else {
            ApiResult.success(it)
        }
    }

}
