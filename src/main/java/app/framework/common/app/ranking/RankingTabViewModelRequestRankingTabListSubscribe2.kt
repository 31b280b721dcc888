package app.framework.common.app.ranking

import app.bookshelf.AppHelpers
import x9.ApiResult

internal object RankingTabViewModelRequestRankingTabListSubscribe2 : Function1<Throwable, ApiResult> {

    /**
     * Turns the error and its error code into a result that can be emitted like any other.
     */
    override fun invoke(it: Throwable): ApiResult {
        return AppHelpers.buildErrorResponse(it, AppHelpers.getErrorCode(it, "it", it))
    }
}
