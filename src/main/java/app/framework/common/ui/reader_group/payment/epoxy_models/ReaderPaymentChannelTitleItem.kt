/*
 * Custom FrameLayout that inflates a channel-title layout into itself and colours its title by the
 * public `selected` flag. Callers set `selected` and then call `applyStyle`, which also attaches a
 * click listener to the title each time it runs.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.framework.common.ui.login.email.EmailClickListener
import com.tibok.app.R
import r1.ReaderPaymentItemChannelTitleBinding

@SuppressLint("ViewConstructor")
class ReaderPaymentChannelTitleItem(context: Context) : FrameLayout(context) {
    /**
     * Inflated and attached to this view on first access, which is the first `applyStyle` call, so
     * nothing is shown before then.
     */
    private val binding by lazy {
        ReaderPaymentItemChannelTitleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Read only inside `applyStyle`, so changing it has no visible effect until `applyStyle` runs
     * again.
     */
    @JvmField
    var selected = false

    fun applyStyle() {
        val context = rootView.context
        @ColorInt val titleColor =
            ContextCompat.getColor(context, if (selected) R.color.color_99fff else R.color.color_333333)
        with(binding) {
            title.setTextColor(titleColor)

            title.setOnClickListener(EmailClickListener(1))
        }
    }
}
