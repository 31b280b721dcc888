/*
 * Epoxy view for the premium purchase footer that lazily inflates the pay-button layout into
 * itself and, after each props update, binds the pay button to pass taps on to the current
 * listener.
 */
package app.framework.common.app.premium.epoxy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.PremiumFooterBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.tibok.app.R

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PremiumPurchaseFooter(context: Context) : FrameLayout(context) {
    private val binding by lazy {
        PremiumFooterBinding.bind(LayoutInflater.from(context).inflate(R.layout.premium_item_pay_button, this, false).also { addView(it) })
    }
    @set:CallbackProp
    var listener: View.OnClickListener? = null

    @AfterPropsSet
    fun bindClickListener() {
        // The listener is read at tap time, so a null listener makes taps do nothing.
        binding.payNow.setOnClickListener { this.listener?.onClick(it) }
    }
}
