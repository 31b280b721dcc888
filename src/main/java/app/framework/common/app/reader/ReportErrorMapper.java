/*
 * Adapts ActionReportMapper.handleError to RxJava's Function interface, turning a thrown error
 * into an ApiResult carrying a ReadingReportModel.
 */
package app.framework.common.app.reader;

import com.elritix.data.network.model.ReadingReportModel;

import io.reactivex.functions.Function;

import result.ApiResult;

public final class ReportErrorMapper implements Function<Throwable, ApiResult<ReadingReportModel>> {
    @Override
    public final ApiResult<ReadingReportModel> apply(Throwable p0) {
        return ActionReportMapper.handleError(p0);
    }
}
