package app.framework.common.app.genre

import app.model2.NewGenreList
import okhttp3.m_2
import result.ApiResult

object GenreListMapper : (NewGenreList) -> ApiResult {
    override fun invoke(it: NewGenreList): ApiResult {
        // Converts a loaded genre list into an ApiResult.
        return m_2.D(it)
    }
}
