/*
 * Footer under the payment list that shows a help tip with tappable links. After Epoxy sets props,
 * setupHelpTip builds the styled text and routes touches through TextViewHelper so the link spans
 * react to taps.
 */
package app.framework.common.app.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.GpSkuTipBinding
import com.tibok.app.R
import group.deny.app.util.RichTextParser
import app.ui.widget.TextViewHelper
import app.framework.common.app.login.LinkTarget
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelView

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaymentFooter(
    context: Context,
) : FrameLayout(context, null, 0) {
    private val binding by lazy {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_google_play_tips, this, false)
        addView(view)
        GpSkuTipBinding.bind(view)
    }

    @AfterPropsSet
    fun setupHelpTip() {
        val content = resources.getString(R.string.purchase_tips_help)
        // The text is parsed first, then the link listener is set, and only then is the spannable
        // built from the parsed result.
        RichTextParser(content).let {
            it.parse()
            it.listener = LinkTarget(1, this)
            binding.tipHelp.text = it.buildSpannable(context, 0)
            val helper = TextViewHelper(binding.tipHelp)
            // The touch listener returns the helper's result, so whether a touch is consumed
            // depends on TextViewHelper.
            binding.tipHelp.setOnTouchListener { _, event -> helper.onTouchEvent(event) }
        }
    }
}
