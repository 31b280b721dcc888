package app.framework.common.app.exclusive

import result.ApiResult

import com.elritix.common.transform.ExceptionTransform
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Handles a next-page ranking failure: optionally marks the section as error
 * (after a short delay) and reports the error upward.
 */
internal class NextPageRetryHandler(
    private val viewModel: ExclusiveViewModel,
    private val index: Int
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // With nothing loaded, only the error is reported.
        if (viewModel.loadedBooks.isNotEmpty()) {
            // Marks ERROR 200 ms later on the main thread, after the error below is emitted.
            Observable.timer(200, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NextPageRetryUpdater(viewModel, index))
        }
        viewModel.loadingSubject.onNext(ApiResult.error<Any>(ExceptionTransform.toResolvedError(e).code, ExceptionTransform.toResolvedError(e).desc))
    }
}
