/*
 * Forwards each received CouponInfo, unchanged, into the view model's dedicated coupon info
 * subject.
 */
package app.framework.common.ui.reader.end

import model.CouponInfo

internal class DedicatedCouponInfoOnNext(private val viewModel: EndViewModel) : (CouponInfo) -> Unit {
    override fun invoke(it: CouponInfo) {
        viewModel.dedicatedCouponInfoSubject.onNext(it)
    }
}
