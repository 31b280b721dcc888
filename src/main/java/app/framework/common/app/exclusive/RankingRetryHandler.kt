package app.framework.common.app.exclusive

import result.ApiResult

import com.elritix.common.transform.ExceptionTransform
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Handles a ranking-list failure: optionally marks the section as error
 * (after a short delay) and reports the error upward.
 */
internal class RankingRetryHandler(
    private val viewModel: ExclusiveViewModel,
    private val index: Int
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Only sections already loaded can be marked; otherwise just the error goes out.
        if (viewModel.loadedBooks.isNotEmpty()) {
            Observable.timer(200, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RankingRetryUpdater(viewModel, index))
        }
        // The error is emitted immediately; the ERROR mark follows 200 ms later.
        viewModel.loadingSubject.onNext(ApiResult.error<Any>(ExceptionTransform.toResolvedError(e).code, ExceptionTransform.toResolvedError(e).desc))
    }
}
