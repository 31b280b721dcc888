/*
 * Opens the profile screen only for a logged-in user whose account type is 2; every other case
 * opens the login screen with source page mine.
 */
package app.framework.common.app.mine

import app.framework.common.app.login.LoginActivity
import group.deny.english.injection.RepositoryProvider

class MineFragmentHeaderProfile(private val fragment: MineFragment) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        val starter: () -> Unit = MineFragmentHeaderProfileAction(fragment)
        // 已登录且账号类型为 2 时直接打开个人资料，否则跳转登录页
        if (RepositoryProvider.store.userId > 0) {
            val user = RepositoryProvider.store.user
            if (user != null && user.accountType == 2) {
                starter()
                // Without this return, the login screen would open after the profile too.
                return
            }
        }
        val intent = LoginActivity.createIntent(fragment.requireContext())
        intent.putExtra("source_page", "mine")
        fragment.startActivity(intent)
    }
}
