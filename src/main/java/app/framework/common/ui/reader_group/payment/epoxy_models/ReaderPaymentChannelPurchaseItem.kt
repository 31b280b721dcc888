package app.framework.common.ui.reader_group.payment.epoxy_models

import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.PayChannelListBinding

abstract class ReaderPaymentChannelPurchaseItem protected constructor() : FrameLayout(null) {


    /**
     * Inflated lazily on first access; the result is not added to this layout.
     */
    private val binding: PayChannelListBinding by lazy {
        PayChannelListBinding.inflate(LayoutInflater.from(context), null, false)
    }
}
