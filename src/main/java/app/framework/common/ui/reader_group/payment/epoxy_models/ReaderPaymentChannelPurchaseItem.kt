/*
 * Abstract FrameLayout base that lazily inflates a PayChannelListBinding on first access, with no
 * parent and without adding its root to this view.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import android.view.LayoutInflater
import android.content.Context
import android.widget.FrameLayout
import app.ui.binding.PayChannelListBinding

abstract class ReaderPaymentChannelPurchaseItem protected constructor(context: Context) : FrameLayout(context) {


    private val binding: PayChannelListBinding by lazy {
        PayChannelListBinding.inflate(LayoutInflater.from(context), null, false)
    }
}
