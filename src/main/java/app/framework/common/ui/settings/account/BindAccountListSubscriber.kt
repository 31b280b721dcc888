/*
 * Callback that forwards a received account list to the view model's bindAccounts subject, with
 * null sent as an empty list.
 */
package app.framework.common.ui.settings.account

import bc.BindAccount

internal class BindAccountListSubscriber(
        private val viewModel: AccountSettingViewModel
) : Function1<List<BindAccount>?, Unit> {
    override fun invoke(list: List<BindAccount>?) {
        viewModel.bindAccounts.onNext(list ?: emptyList())
    }
}
