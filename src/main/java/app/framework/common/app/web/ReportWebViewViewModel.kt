package app.framework.common.app.web

import androidx.lifecycle.ViewModel
import app.framework.common.app.home.channel.ChannelCallbackHandler
import app.framework.common.app.library.ErrorFunction
import app.framework.common.app.payment.log.createPublishSubject
import app.framework.common.app.settings.email.resetpwd.CallbackConsumer
import com.elritix.data.IssueReportDataRepository
import group.deny.english.injection.RepositoryProvider
import java.io.File

class ReportWebViewViewModel : ViewModel() {

    private val disposables = io.reactivex.disposables.a()
    /**
     * The cast throws ClassCastException at construction if the provider returns another
     * repository type.
     */
    private val repository: IssueReportDataRepository =
        RepositoryProvider.issueReportRepo as IssueReportDataRepository

    private val subject = createPublishSubject("create(...)")

    /**
     * extra and file may be null. The function returns nothing, so callers never see the report's
     * result.
     */
    fun reportChapterIssues(content: String, extra: String?, file: File?) {
        val request = repository.reportWebError(
            content,
            extra,
            file
        )
        // Maps the response, turns it into a single result and subscribes; the subscription is kept until cleared.
        val mapped = io.reactivex.internal.operators.single.f_2(
            request,
            ErrorFunction(0) { result: Any? -> result },
            2
        )
        val completed = io.reactivex.internal.operators.completable.j_2(
            mapped,
            1,
            ChannelCallbackHandler(20),
            null
        )
        // The success lambda ignores its value, so the outcome only reaches the handlers passed
        // in.
        val disposable = io.reactivex.internal.operators.single.e_2(
            completed,
            CallbackConsumer(20) { _: Any? -> },
            1
        ).h()
        disposables.c(disposable)

    }

    /**
     * Android calls this once, when the ViewModel's owner is finished with it.
     */
    public override fun onCleared() {
        disposables.e()
    }
}
