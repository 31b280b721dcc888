/*
 * Epoxy controller for the check-in prize strip: setData stores the premium amount and prize list
 * and requests a rebuild, which adds one voucher row showing that amount.
 */
package app.framework.common.ui.rewards.dialog

import com.airbnb.epoxy.EpoxyController
import model.Prize

class CheckInPrizeController : EpoxyController() {

    private var premium: Int = 0

    private var data: List<Prize>? = null

    override fun buildModels() {
        add(
            VoucherItem_().apply {
                assignId()
                amount(this@CheckInPrizeController.premium)
            }
        )
    }

    fun setData(premium: Int, data: List<Prize>?) {
        this.premium = premium
        this.data = data
        requestModelBuild()
    }
}
