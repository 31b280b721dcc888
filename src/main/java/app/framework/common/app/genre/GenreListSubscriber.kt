/*
 * Pushes every genre list result, success or error, into the view model's subject.
 */
package app.framework.common.app.genre

import app.model2.NewGenreList
import result.ApiResult

class GenreListSubscriber(private val viewModel: GenreViewModel) : (ApiResult<NewGenreList>) -> Unit {
    override fun invoke(result: ApiResult<NewGenreList>) {
        viewModel.subject.onNext(result)
    }
}
