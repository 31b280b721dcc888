/*
 * Sends a report about a book to the server off the main thread and publishes the outcome on
 * reportResult as a Resource. The book page's infringement dialog calls reportBook with the chosen
 * entry's id as the type. Each request's subscription is held in disposables until the view model
 * is cleared.
 */
package app.framework.common.ui.bookdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.model2.ApiResult
import app.model2.ChapterReportResult
import com.elritix.common.transform.ExceptionTransform.toResolvedError
import com.elritix.data.BookReportDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import resource.Resource
import resource.ResourceState

/** Reports from a book page to the server: a pirated copy of the book. */
class ChapterReportViewModel(private val repository: BookReportDataRepository) : ViewModel() {
    private val disposables = CompositeDisposable()

    /**
     * A PublishSubject replays nothing, so only observers already subscribed when a report
     * finishes see its outcome.
     */
    val reportResult = PublishSubject.create<Resource<ApiResult>>()
    /** A reported comment's outcome (the page's comment rows, which the program's server does not fill). */
    val reportCommentResult = PublishSubject.create<Resource<ChapterReportResult>>()

    /**
     * Turns a failure into an Error state that carries the resolved code and description, with no
     * data. It is generic so that it fits any Resource type.
     */
    private fun <T> failed(e: Throwable) = toResolvedError(e).let { Resource<T>(ResourceState.Error(it.code, it.desc), null) }

    fun reportBook(bookId: Int, type: String) {
        disposables.add(
            repository.reportBook(bookId, type).subscribeOn(Schedulers.io())
                .subscribe({ reportResult.onNext(Resource(ResourceState.Success, it)) }, { reportResult.onNext(failed(it)) })
        )
    }

    /**
     * Disposing ends pending requests, so no result is published after the view model is gone.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ChapterReportViewModel(RepositoryProvider.getReportBookDialogRepo()) as T
    }
}
