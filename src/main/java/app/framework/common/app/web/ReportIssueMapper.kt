package app.framework.common.app.web

import model.ApiResult
import okhttp3.m_2

/**
 * Converts model.ApiResult into network.ApiResult for the report flow.
 */
internal object ReportIssueMapper : (ApiResult) -> network.ApiResult {
    override fun invoke(it: ApiResult) = m_2.D(it)
}
