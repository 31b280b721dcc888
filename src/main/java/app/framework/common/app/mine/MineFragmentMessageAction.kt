/*
 * Action handed to the login check; it opens the notification screen with argument 2.
 */
package app.framework.common.app.mine

import app.framework.common.app.message.NotificationActivity

class MineFragmentMessageAction(
    private val fragment: MineFragment
) : () -> Unit {

    override fun invoke() {
        NotificationActivity.open(fragment.requireContext(), 2)
    }
}
