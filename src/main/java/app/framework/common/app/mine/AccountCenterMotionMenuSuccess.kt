package app.framework.common.app.mine

import model.MotionMenuItem

class AccountCenterMotionMenuSuccess(
        private val viewModel: AccountCenterViewModel
) : Function1<List<MotionMenuItem>, Unit> {
    /**
     * The loaded menu items are forwarded unchanged on errorSubject.
     */
    override fun invoke(items: List<MotionMenuItem>) {
        viewModel.errorSubject.onNext(items)
    }

}
