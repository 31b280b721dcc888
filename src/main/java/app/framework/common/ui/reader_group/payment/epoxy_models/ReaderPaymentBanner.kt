/*
 * Abstract FrameLayout base that lazily inflates a PaymentBannerBinding on first access, with no
 * parent and without adding it to this view.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import android.view.LayoutInflater
import android.content.Context
import android.widget.FrameLayout
import binding.PaymentBannerBinding

abstract class ReaderPaymentBanner protected constructor(context: Context) : FrameLayout(context) {

    private val binding: PaymentBannerBinding by lazy {
        PaymentBannerBinding.inflate(LayoutInflater.from(context), null, false)
    }

}
