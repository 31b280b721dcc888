/*
 * Wraps every fetched SearchFilter as a success, so this mapper never yields an empty or end
 * result.
 */
package app.framework.common.app.home.tag

import app.model2.SearchFilter
import result.ApiResult


object SearchBookFilterMapper : (SearchFilter) -> ApiResult<SearchFilter> {
    override fun invoke(searchFilter: SearchFilter): ApiResult<SearchFilter> {
        return ApiResult.success(searchFilter)
    }
}
