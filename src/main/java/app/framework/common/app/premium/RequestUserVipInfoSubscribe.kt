/*
 * Publishes each VIP info it receives on the view model's channelSubject.
 */
package app.framework.common.app.premium

import app.model2.VipInfo

class RequestUserVipInfoSubscribe(
    private val manager: PremiumViewModel
) :
    (VipInfo) -> Unit {
    override fun invoke(p0: VipInfo) {
        manager.channelSubject.onNext(p0)
    }
}
