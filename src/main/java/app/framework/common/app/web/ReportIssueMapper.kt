package app.framework.common.app.web

import result.ApiResult

/**
 * Wraps the server's answer to a report as a successful result for the report flow.
 */
internal object ReportIssueMapper : (app.model2.ApiResult) -> ApiResult<app.model2.ApiResult> {
    override fun invoke(it: app.model2.ApiResult) = ApiResult.success(it)
}
