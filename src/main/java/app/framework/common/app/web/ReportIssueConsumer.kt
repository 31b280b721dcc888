package app.framework.common.app.web

import result.ApiResult

internal class ReportIssueConsumer(val owner: ReportWebViewViewModel) : (ApiResult<app.model2.ApiResult>) -> Unit {
    override fun invoke(result: ApiResult<app.model2.ApiResult>) {
        // Every result is forwarded to the owner's subject.
        owner.subject.onNext(result)
    }
}
