/*
 * Sends a web page issue report and publishes the outcome on issueSubject instead of returning it.
 * Successful repository results are wrapped as Success resources, and errors are turned into a
 * result by ReportResultHandler. Either result is emitted on issueSubject, so observers see one
 * item per report.
 */
package app.framework.common.ui.web

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ReportResultHandler
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.IssueReportDataRepository
import java.io.File
import model.ErrorResult
import resource.Resource
import resource.ResourceState

internal class ReportWebViewViewModel : ViewModel() {

    private val disposables = io.reactivex.disposables.a_2()
    private val repository: IssueReportDataRepository = RepositoryProvider.getIssueReportRepository()
    val issueSubject: io.reactivex.subjects.a_2<Resource<ErrorResult>> = io.reactivex.subjects.a_2()

    override fun onCleared() {
        disposables.e()
    }

    fun reportChapterIssues(
        content: String, description: String?, screenshots: File?
    ) {
        // Each call adds its own subscription to disposables, and callers receive the result only
        // through issueSubject.
        disposables.b(repository.reportWebError(content, description, screenshots)
            .map { Resource(ResourceState.Success, it) }
            .onErrorReturn(ReportResultHandler(7))
            .doOnSuccess { issueSubject.onNext(it) }
            .subscribe())
    }

    /**
     * Ignores modelClass and always builds a new ReportWebViewViewModel.
     */
    class ReportViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ReportWebViewViewModel() as T
        }
    }
}
