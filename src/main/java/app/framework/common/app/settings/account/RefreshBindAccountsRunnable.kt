/*
 * An RxJava Action run when a bind or unbind request completes. Flag 0 refreshes the list as a
 * bind; any other value refreshes it as an unbind.
 */
package app.framework.common.app.settings.account

import io.reactivex.functions.Action

class RefreshBindAccountsRunnable(val viewModel: AccountSettingViewModel, val flag: Int) : Action {
    override fun run() {
        when (flag) {
            // after binding an account
            0 -> viewModel.refreshBindAccounts(isBind = true)

            // after unbinding an account
            else -> viewModel.refreshBindAccounts(isBind = false)
        }
    }
}
