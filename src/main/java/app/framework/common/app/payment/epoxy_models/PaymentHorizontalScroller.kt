/*
 * A FrameLayout base that inflates the SKU group layout, whose binding is a RecyclerView binding.
 * Inflation waits until binding is first read, and the protected constructor limits creation to
 * subclasses.
 */
package app.framework.common.app.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.RecyclerViewBinding
import com.tibok.app.R

abstract class PaymentHorizontalScroller protected constructor(
    context: Context,
) : FrameLayout(context) {
    private val binding by lazy {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_payment_sku_group_layout, this, false)
        addView(view)
        RecyclerViewBinding.bind(view)
    }
}
