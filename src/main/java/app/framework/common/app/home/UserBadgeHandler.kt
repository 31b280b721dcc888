/*
 * Forwards each user notification state unchanged to the view model's homeSubject for its
 * observers.
 */
package app.framework.common.app.home

/**
 * HomeViewModel 回调：将用户通知状态推送至 homeSubject。
 */
class UserBadgeHandler(
    private val viewModel: HomeViewModel
) : (app.model2.UserNotificationState) -> Unit {

    override fun invoke(state: app.model2.UserNotificationState) {
        viewModel.homeSubject.onNext(state)
    }
}
