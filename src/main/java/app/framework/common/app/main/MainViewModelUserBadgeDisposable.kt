/*
 * Forwards each user notification state into userBadgeSubject, which MainFragment observes to
 * update the tab badge.
 */
package app.framework.common.app.main

import app.model2.UserNotificationState

class MainViewModelUserBadgeDisposable(private val viewModel: MainViewModel) :
    (UserNotificationState) -> Unit {
    override fun invoke(state: UserNotificationState) {
        viewModel.userBadgeSubject.onNext(state)
    }
}
