/*
 * Message click handler that passes the notification-opening action to the base fragment's login
 * check, tagged mine.
 */
package app.framework.common.app.mine

import app.framework.common.BaseFragment

class MineFragmentMessage(private val fragment: MineFragment) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        BaseFragment.startLoginOrInvoke(fragment, "mine", MineFragmentMessageAction(fragment))
    }
}
