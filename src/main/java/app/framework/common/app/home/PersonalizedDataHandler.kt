/*
 * Pushes each personalized book result unchanged into the view model's recommendSubject, with no
 * mapping or caching.
 */
package app.framework.common.app.home

/**
 * HomeViewModel 回调：将个性化推荐数据推送至 recommendSubject。
 */
class PersonalizedDataHandler(
    private val viewModel: HomeViewModel
) : (app.model2.PersonalizedBook) -> Unit {

    override fun invoke(data: app.model2.PersonalizedBook) {
        viewModel.recommendSubject.onNext(data)
    }
}
