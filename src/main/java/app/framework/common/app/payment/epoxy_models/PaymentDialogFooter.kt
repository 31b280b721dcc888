/*
 * A FrameLayout base that inflates the payment dialog's bottom tips layout into itself on first
 * access to binding. It is abstract with a protected constructor, so only subclasses create it.
 */
package app.framework.common.app.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import binding.ItemPaymentDialogBottomTipsBinding
import com.tibok.app.R

abstract class PaymentDialogFooter protected constructor(
    context: Context,
) : FrameLayout(context) {
    private val binding by lazy {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_payment_dialog_bottom_tips, this, false)
        addView(view)
        ItemPaymentDialogBottomTipsBinding.bind(view)
    }
}
