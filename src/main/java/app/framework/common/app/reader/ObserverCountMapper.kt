package app.framework.common.app.reader

import app.model2.BatchSubscribeInfo
import com.elritix.data.BookDataRepository
import group.deny.app.util.toResolvedError
import kotlin.jvm.internal.Lambda
import mc.c_2

internal class ObserverCountMapper(private val viewModel: SubscribeViewModel) :
    Lambda<c_2>(1), Function1<Int, c_2> {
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
     * A null from catalogSubject.h() counts as empty, and subList throws IndexOutOfBoundsException
     * when p0 is negative or exceeds the size.
     */
    override fun invoke(p0: Int): c_2 {
        val subList = (viewModel.catalogSubject.h() ?: emptyList()).subList(0, p0)
        val batchSubscribeInfo = (viewModel.repository as BookDataRepository).getBatchSubscribeInfo(
            viewModel.bookId,
            subList.toIntArray()
        )
        val doOnSuccess = io.reactivex.internal.operators.single.e_2(
            batchSubscribeInfo,
            FunctionAdapter(0, { info: BatchSubscribeInfo? ->
                viewModel.subscriptionSubject.onNext(info)
            }),
            1
        )
        // On failure, the resolved error code and description go to observedCountSubject; on
        // success, the info goes to subscriptionSubject.
        val doOnError = io.reactivex.internal.operators.single.e_2(
            doOnSuccess,
            FunctionAdapter(1, { error: Throwable? ->
                viewModel.observedCountSubject.onNext(
                    Pair(
                        error!!.toResolvedError().code,
                        error.toResolvedError().desc
                    )
                )
            }),
            0
        )
        return doOnError.d().c()
    }
}
