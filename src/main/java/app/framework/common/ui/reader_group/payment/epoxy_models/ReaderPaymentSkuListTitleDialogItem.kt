/*
 * Epoxy model for the title row of a SKU list in a payment dialog. It colours the title by
 * `highlighted` and shows an "up to" line only when `upPercent` is positive, optionally followed
 * by a "top up first" note. Epoxy sets the three attributes, then `bind` applies them to the
 * recycled view binding.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R
import d1.Binding
import r1.ReaderPaymentSkuListTitleDialogItemBinding

@EpoxyModelClass
abstract class ReaderPaymentSkuListTitleDialogItem : ViewBindingEpoxyModelWithHolder() {

    @JvmField
    @EpoxyAttribute
    var highlighted = false

    @JvmField
    @EpoxyAttribute
    var upPercent = 0

    @JvmField
    @EpoxyAttribute
    var showTopUpFirst = false

    /**
     * The binding is cast to the SKU-list title binding, so the model must be paired with that
     * layout.
     */
    override fun bind(viewBinding: Binding) {
        (viewBinding as ReaderPaymentSkuListTitleDialogItemBinding).run {
            root.run {
                @ColorInt val color =
                    ContextCompat.getColor(root.context, if (highlighted) R.color.color_99fff else R.color.color_333333)
                title.setTextColor(color)
                // Worked example: `upPercent` 20 formats the up-to string with 20, and when
                // `showTopUpFirst` is true a space and the top-up-first text are appended after
                // it.
                if (upPercent > ZERO) {
                    upDesc.visibility = View.VISIBLE
                    val percentText = context.resources.getString(R.string.payment_sku_list_up_to, upPercent)
                    upDesc.text = if (showTopUpFirst) {
                        percentText + " " + context.resources.getString(R.string.payment_sku_list_top_up_first)
                    } else {
                        percentText
                    }
                } else {
                    // Set explicitly because a recycled view may still show the line from an
                    // earlier bind. GONE also removes its space from the layout.
                    upDesc.visibility = View.GONE
                }
                // The title text is the same string whatever the attributes are; only its colour
                // changes.
                title.text = context.resources.getString(R.string.payment_sku_list_top_up)
            }
        }
    }

    companion object {
        private const val ZERO = 0
    }
}
