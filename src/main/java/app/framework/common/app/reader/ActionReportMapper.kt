package app.framework.common.app.reader

import app.bookshelf.AppHelpers
import app.model2.BookFinishList
import group.deny.english.injection.RepositoryProvider
import kotlin.jvm.internal.Lambda
import mc.b0_2
import okhttp3.m_2
import result.ApiResult

/**
 * Turns a date into a book finish list request, with the result mapped and errors routed through
 * ActionReportErrorAdapter.
 */
internal class ActionReportMapper(
    private val viewModel: ReportingViewModel,
) : Lambda<b0_2>(1), Function1<Int, b0_2> {
    companion object {
        @JvmStatic
        fun handleError(error: Throwable): ApiResult {
            return AppHelpers.buildErrorResponse(error, AppHelpers.getErrorCode(error, "it", error))
        }

        @JvmStatic
        fun applyFunction(function: Function1<Any?, Any?>, p0: Any): ApiResult {
            return AppHelpers.invokeFunction(
                function,
                "\$tmp0",
                p0,
                "p0",
                p0
            ) as ApiResult
        }
    }

    override fun invoke(date: Int): b0_2 {
        // The current store count goes first, the date second, and the third argument is always
        // true.
        val single = viewModel.repository.getBookFinishList(RepositoryProvider.getStoreCount(), date, true)
        val functionAdapter = FunctionAdapter(0, { result: BookFinishList -> m_2.D(result) })
        val mapped = io.reactivex.internal.operators.single.f_2(single, functionAdapter, 2)
        val errorAdapter = ActionReportErrorAdapter()
        return io.reactivex.internal.operators.completable.j_2(mapped, 1, errorAdapter, null)
    }
}
