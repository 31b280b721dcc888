package app.framework.common.app.home.tag

import entity.SearchFilter
import result.ApiResult

import okhttp3.m_2

/**
 * Every filter is wrapped as is. There is no empty or error branch here.
 */
object SearchBookFilterMapper : (SearchFilter) -> ApiResult {
    override fun invoke(searchFilter: SearchFilter): ApiResult {
        return m_2.D(searchFilter)
    }
}
