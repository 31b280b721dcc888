package app.framework.common.app.mine

import app.model2.VipInfo

internal class VipInfoRequestAction(private val viewModel: VipInfoViewModel) :
    (VipInfo) -> Unit {
    /**
     * Forwards each VipInfo unchanged into requestSubject.
     */
    override fun invoke(it: VipInfo) = viewModel.requestSubject.onNext(it)
}
