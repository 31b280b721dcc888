package app.framework.common.app.reader

import app.model2.BatchSubscribeInfo
import com.elritix.data.BookDataRepository
import group.deny.app.util.AppUtils.toResolvedError
import io.reactivex.Completable
import kotlin.jvm.internal.Lambda

internal class ObserverCountMapper(private val viewModel: SubscribeViewModel) :
    Lambda<Completable>(1), Function1<Int, Completable> {
    companion object {
        @JvmStatic
        fun acceptFirst(function: Function1<Any?, Any?>, p0: Any?) {
            function.invoke(p0)
        }

        @JvmStatic
        fun acceptSecond(function: Function1<Any?, Any?>, p0: Any?) {
            function.invoke(p0)
        }
    }

    /**
     * Subscribes the first p0 catalog ids. With catalog [5, 6, 7] and p0 = 2, it requests [5, 6].
     * A null from catalogSubject.value counts as empty, and subList throws IndexOutOfBoundsException
     * when p0 is negative or exceeds the size.
     */
    override fun invoke(p0: Int): Completable {
        val subList = (viewModel.catalogSubject.value ?: emptyList()).subList(0, p0)
        val batchSubscribeInfo = (viewModel.repository as BookDataRepository).getBatchSubscribeInfo(
            subList.toIntArray(),
            viewModel.bookId
        )
        val doOnSuccess = batchSubscribeInfo.doOnSuccess(
            Function1Adapter(0, { info: BatchSubscribeInfo ->
                viewModel.subscriptionSubject.onNext(info)
            })
        )
        // On failure, the resolved error code and description go to observedCountSubject; on
        // success, the info goes to subscriptionSubject.
        val doOnError = doOnSuccess.doOnError(
            Function1Adapter(1, { error: Throwable? ->
                viewModel.observedCountSubject.onNext(
                    Pair(
                        error!!.toResolvedError().code,
                        error.toResolvedError().desc
                    )
                )
            })
        )
        // The request's outcome is told through the subjects, so the returned source completes either way.
        return doOnError.ignoreElement().onErrorComplete()
    }
}
