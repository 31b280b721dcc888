package app.framework.common.app.search.result

import domain.SearchFilter
import okhttp3.m_2
import response.ApiResult

object RequestSearchFilterMap : Function1<SearchFilter, ApiResult<SearchFilter>> {
    fun map(filter: SearchFilter): ApiResult<SearchFilter> {
        // Every filter is wrapped the same way, with no empty or end branch.
        return m_2.D(filter)
    }

    override fun invoke(p0: SearchFilter): ApiResult<SearchFilter> {
        return map(p0)
    }
}
