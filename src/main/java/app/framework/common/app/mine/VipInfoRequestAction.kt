package app.framework.common.app.mine

import app.model2.UserVipOwner

internal class VipInfoRequestAction(private val viewModel: VipInfoViewModel) :
    (UserVipOwner) -> Unit {
    /**
     * Forwards each VIP detail unchanged into vipInfoSubject.
     */
    override fun invoke(it: UserVipOwner) = viewModel.vipInfoSubject.onNext(it)
}
