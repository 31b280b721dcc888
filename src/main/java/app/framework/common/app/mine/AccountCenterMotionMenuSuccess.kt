package app.framework.common.app.mine

import app.model2.MineItem

class AccountCenterMotionMenuSuccess(
        private val viewModel: AccountCenterViewModel
) : Function1<List<MineItem>, Unit> {
    /**
     * The loaded menu items are forwarded unchanged on menuSubject.
     */
    override fun invoke(items: List<MineItem>) {
        viewModel.menuSubject.onNext(items)
    }

}
