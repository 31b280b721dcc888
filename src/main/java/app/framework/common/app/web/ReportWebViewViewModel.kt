/*
 * Sends a web error report through the issue report repository and publishes the outcome on
 * subject. A reply goes through ReportIssueMapper, and an error becomes an error ApiResult with
 * the resolved code and description, so the chain itself does not fail. ReportIssueConsumer then
 * handles the result with this view model.
 */
package app.framework.common.app.web

import androidx.lifecycle.ViewModel
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.IssueReportDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.io.File
import result.ApiResult

class ReportWebViewViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    private val repository: IssueReportDataRepository = RepositoryProvider.getIssueReportRepo()

    /** Each report's outcome: the server's answer, or the error. */
    val subject = PublishSubject.create<ApiResult<app.model2.ApiResult>>()

    /**
     * extra and file may be null. The outcome reaches subject, not the caller.
     */
    fun reportChapterIssues(content: String, extra: String?, file: File?) {
        val disposable = repository.reportWebError(content, extra, file)
            .map { ReportIssueMapper.invoke(it) }
            .onErrorReturn { ExceptionTransform.toResolvedError(it).run { ApiResult.error(code, desc) } }
            .doOnSuccess { ReportIssueConsumer(this).invoke(it) }
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Disposing here stops any report still in flight once the view model is cleared.
     */
    public override fun onCleared() {
        disposables.dispose()
    }
}
