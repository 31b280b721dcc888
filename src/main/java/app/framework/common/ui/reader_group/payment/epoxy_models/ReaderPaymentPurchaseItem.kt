/*
 * Epoxy @ModelView full-width button that shows a text prop and forwards taps to an optional
 * listener.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.StartPurchaseBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.tibok.app.R
import group.deny.app.util.AppUtils

/**
 * The purchase button of a locked chapter's purchase row (Epoxy generates
 * ReaderPaymentPurchaseItemModel_ from it).
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ReaderPaymentPurchaseItem @JvmOverloads constructor(
    context: Context
) : FrameLayout(context, null, 0) {

    /**
     * First access inflates start_purchase, adds its root to this view, and pads it 40dp above and
     * 20dp below.
     */
    private val binding: StartPurchaseBinding by lazy {
        StartPurchaseBinding.bind(LayoutInflater.from(context).inflate(R.layout.start_purchase, this, false)).also {
            addView(it.root)
            it.root.setPadding(0, AppUtils.dipToPxFloat(40).toInt(), 0, AppUtils.dipToPxFloat(20).toInt())
        }
    }

    @set:ModelProp
    lateinit var buttonText: String
    @set:CallbackProp
    var listener: OnClickListener? = null

    /**
     * Runs after Epoxy sets all props, so buttonText is set by then; reading it unset would throw
     * because it is lateinit. Taps with a null listener do nothing.
     */
    @AfterPropsSet
    fun updateButton() {
        binding.startPurchase.text = buttonText
        binding.startPurchase.setOnClickListener { listener?.onClick(it) }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
