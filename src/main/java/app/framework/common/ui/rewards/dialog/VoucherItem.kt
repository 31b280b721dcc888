package app.framework.common.ui.rewards.dialog

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.tibok.app.R
import databinding.PrizeItemBinding

abstract class VoucherItem : ViewBindingEpoxyModelWithHolder<PrizeItemBinding>() {

    var amount: Int = 0

    override fun PrizeItemBinding.bind() {
        // Always uses the same voucher icon, whatever the amount.
        image.setImageResource(R.drawable.ic_mine_vouchers)
        // Prefixes the amount with a plus sign, e.g. 50 shows as "+ 50".
        label.text = "+ $amount"
    }
}
