package app.framework.common.app.genre

import app.bookshelf.AppHelpers
import result.ApiResult

object GenreListErrorMapper : (Throwable) -> ApiResult {
    override fun invoke(it: Throwable): ApiResult {
        // Turns any failure into an error ApiResult with a code derived from the throwable.
        return AppHelpers.buildErrorResponse(it, AppHelpers.getErrorCode(it, "it", it))
    }
}
