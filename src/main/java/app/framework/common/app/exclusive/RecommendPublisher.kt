package app.framework.common.app.exclusive

import result.ApiResult

/**
 * Emits the "more recommendations" result into the section subject.
 */
internal class RecommendPublisher(private val viewModel: ExclusiveViewModel) :
    (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        // Goes to sectionSubject, kept apart from the home-data stream.
        viewModel.sectionSubject.onNext(result)
    }
}
