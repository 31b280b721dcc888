/*
 * Epoxy model for the voucher row in the check-in prize strip: bind shows the voucher icon and the
 * amount as a plus-prefixed label.
 */
package app.framework.common.ui.rewards.dialog

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R
import databinding.PrizeItemBinding

@EpoxyModelClass(layout = R.layout.prize_item)
abstract class VoucherItem : ViewBindingEpoxyModelWithHolder<PrizeItemBinding>() {

    @EpoxyAttribute
    var amount: Int = 0

    /** The result shows one voucher row, so its class names it. */
    fun assignId() = id(VoucherItem::class.java.name)

    override fun PrizeItemBinding.bind() {
        image.setImageResource(R.drawable.ic_mine_vouchers)
        // An amount of 50 shows as "+ 50".
        label.text = "+ $amount"
    }
}
