/*
 * Wraps every fetched search filter in a success result; unlike the search result maps, it never
 * reports empty or end.
 */
package app.framework.common.app.search.result

import app.model2.SearchFilter
import result.ApiResult

object RequestSearchFilterMap : Function1<SearchFilter, ApiResult<SearchFilter>> {
    fun map(filter: SearchFilter): ApiResult<SearchFilter> {
        return ApiResult.success(filter)
    }

    override fun invoke(p0: SearchFilter): ApiResult<SearchFilter> {
        return map(p0)
    }
}
