package app.framework.common.app.home

import result.ApiResult

import com.elritix.common.transform.ExceptionTransform
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * HomeViewModel 回调：排行榜出错时延迟标记错误状态并发射错误结果。
 */
class RankingErrorHandler(
    private val viewModel: HomeViewModel,
    private val index: Int
) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        // With no rows loaded there is nothing to mark, so only the error result is emitted.
        if (viewModel.lastData.isNotEmpty()) {
            val retry = RankingErrorRetry(viewModel, index)
            // This runs 200 ms later on the main thread. The tag error below is emitted
            // first, and this subscription is never kept or disposed.
            Observable.timer(200, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { retry(it) }
        }
        viewModel.tagSubject.onNext(
            ApiResult.error<Any>(
                ExceptionTransform.toResolvedError(t).code,
                ExceptionTransform.toResolvedError(t).desc
            )
        )
    }
}
