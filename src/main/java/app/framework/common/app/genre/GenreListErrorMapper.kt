package app.framework.common.app.genre

import app.model2.NewGenreList
import com.elritix.common.transform.ExceptionTransform
import result.ApiResult

object GenreListErrorMapper : (Throwable) -> ApiResult<NewGenreList> {
    override fun invoke(it: Throwable): ApiResult<NewGenreList> {
        // Turns any failure into an error ApiResult with the code and text resolved from the throwable.
        return ExceptionTransform.toResolvedError(it).run { ApiResult.error(code, desc) }
    }
}
