/*
 * Handles a click on the system warning by navigating to the current operation's url; when the
 * checker returns false, the login screen opens instead.
 */
package app.framework.common.app.mine

import app.framework.common.app.login.LoginActivity
import router.AccessChecker

class MineFragmentSystemWarn(private val fragment: MineFragment) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        // With no current operation, the click does nothing.
        fragment.currentActOperation?.let {
            if (!AccessChecker().navigate(fragment.requireContext(), it.url, "mine")) {
                val intent = LoginActivity.createIntent(fragment.requireContext())
                intent.putExtra("source_page", "mine")
                fragment.startActivity(intent)
            }
        }
    }
}
