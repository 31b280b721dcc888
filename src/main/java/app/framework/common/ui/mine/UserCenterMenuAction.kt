/*
 * Forwards a loaded menu list unchanged to the model's userCenterMenuSubject, replacing its
 * replayed value.
 */
package app.framework.common.ui.mine

import model.UserCenterMenuItem

private class UserCenterMenuAction(
    private val model: AccountCenterViewModel
) : (List<UserCenterMenuItem>) -> Unit {
    override fun invoke(list: List<UserCenterMenuItem>) {
        model.userCenterMenuSubject.onNext(list)
    }

}
