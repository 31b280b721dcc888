/*
 * Wraps a loaded genre list, unchanged, in a successful ApiResult.
 */
package app.framework.common.app.genre

import app.model2.NewGenreList
import result.ApiResult

object GenreListMapper : (NewGenreList) -> ApiResult<NewGenreList> {
    override fun invoke(it: NewGenreList): ApiResult<NewGenreList> {
        return ApiResult.success(it)
    }
}
