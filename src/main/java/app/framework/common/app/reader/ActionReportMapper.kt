/*
 * Builds, for a given date value, a Single that reports reading time through the view model's
 * repository and turns its outcome into an ApiResult. The companion helpers convert a throwable
 * into an error ApiResult and apply a function with a cast to ApiResult.
 */
package app.framework.common.app.reader

import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.network.model.ReadingReportModel
import group.deny.english.injection.RepositoryProvider
import kotlin.jvm.internal.Lambda
import io.reactivex.SingleSource
import result.ApiResult

/**
 * Turns a date into a reading report request (the one ReadingReportWorker sends), with the result
 * mapped and errors routed through ReportErrorMapper.
 */
internal class ActionReportMapper(
    private val viewModel: ReportingViewModel,
) : Lambda<SingleSource<*>>(1), Function1<Int, SingleSource<*>> {
    companion object {
        @JvmStatic
        fun handleError(error: Throwable): ApiResult<ReadingReportModel> {
            return ExceptionTransform.toResolvedError(error).run { ApiResult.error(code, desc) }
        }

        @JvmStatic
        fun applyFunction(function: Function1<Any?, Any?>, p0: Any): ApiResult<*> {
            return function.invoke(p0) as ApiResult<*>
        }
    }

    override fun invoke(date: Int): SingleSource<*> {
        // The store count is read on each call, so every request uses the count current at that
        // moment.
        val single = viewModel.repository.reportReadingTime(RepositoryProvider.getStoreCount(), date, true)
        val functionAdapter = FunctionAdapter(0, { result: ReadingReportModel -> ApiResult.success(result) })
        val mapped = single.map(functionAdapter)
        val errorAdapter = ReportErrorMapper()
        // A repository failure is replaced by a value from ReportErrorMapper instead of reaching
        // the subscriber as an error.
        return mapped.onErrorReturn(errorAdapter)
    }
}
