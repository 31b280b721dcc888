/*
 * Forwards each ApiResult it receives to the view model's actionSubject, one onNext call per
 * result.
 */
package app.framework.common.app.reader

import kotlin.jvm.internal.Lambda
import result.ApiResult

internal class ActionReportConsumer(private val viewModel: ReportingViewModel) : Lambda<Unit>(1),
    Function1<ApiResult<*>, Unit> {
    override fun invoke(p0: ApiResult<*>) {
        viewModel.actionSubject.onNext(p0)
    }
}
