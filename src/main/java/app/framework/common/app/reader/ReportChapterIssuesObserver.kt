/*
 * Holds a feed type and a paragraph index and acts as an (ApiResult) -> Unit callback.
 */
package app.framework.common.app.reader

import app.framework.common.app.web.ReportWebViewViewModel as IssueViewModel
import app.model2.ApiResult

private class ReportChapterIssuesObserver(
    @Suppress("UNUSED_PARAMETER") owner: IssueViewModel,
    private val feedType: Int,
    private val indexOfParagraph: Int
) : Function1<ApiResult, Unit> {

    /**
     * This must be assigned before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: IssueViewModel

    override fun invoke(result: ApiResult) {
        // Always fails when invoked
        throw NullPointerException()
    }
}
