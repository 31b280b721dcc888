package app.framework.common.app.web

internal class ReportIssueConsumer(val owner: ReportWebViewViewModel) : (network.ApiResult?) -> Unit {
    override fun invoke(result: network.ApiResult?) {
        // Every result, null included, is forwarded to the owner's subject.
        owner.subject.onNext(result)
    }
}
