package app.framework.common.ui.reader_group.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.StartPurchaseBinding
import group.deny.app.util.AppUtils

class ReaderPaymentPurchaseItem @JvmOverloads constructor(
    context: Context
) : FrameLayout(context, null, 0) {

    /**
     * First access inflates and attaches the view, then pads it 40dp on top and 20dp at the
     * bottom.
     */
    private val binding: StartPurchaseBinding by lazy {
        StartPurchaseBinding.inflate(LayoutInflater.from(context), this, false).also {
            addView(it.root)
            it.root.setPadding(0, AppUtils.dipToPxFloat(40).toInt(), 0, AppUtils.dipToPxFloat(20).toInt())
        }
    }

    lateinit var buttonText: String
    var listener: OnClickListener? = null

    /**
     * buttonText must be assigned first, because an unset lateinit throws. Calling again replaces
     * both the text and the click handler.
     */
    fun updateButton() {
        binding.startPurchase.text = buttonText
        binding.startPurchase.setOnClickListener { listener?.onClick(it) }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
