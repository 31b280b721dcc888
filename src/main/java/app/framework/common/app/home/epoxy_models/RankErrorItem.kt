/*
 * Shows an error state with optional text and icon, and reports a tap anywhere on its container
 * with position and rankTitle. Text and icon are applied as soon as their props are set, while the
 * click handler is bound after all props are applied.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.ModelProp
import com.tibok.app.R
import app.ui.binding.StateErrorBinding
import app.model2.RankTitle

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class RankErrorItem(
    context: Context
) : FrameLayout(context, null, 0) {
    private val binding: StateErrorBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_home_recommend_state_error, this, false)
            .also {
                addView(it)
            }.let { StateErrorBinding.bind(it) }
    }

    companion object {
        const val DEFAULT_SELECT = 0
    }

    @set:ModelProp
    var position = 0
    @set:ModelProp
    lateinit var rankTitle: RankTitle
    @set:CallbackProp
    var clickListener: ((Int, RankTitle) -> Unit)? = null

    @ModelProp
    fun setSelect(select: Int) {
    }

    @ModelProp
    fun setErrorText(@StringRes errorText: Int) {
        // Zero is never a valid resource id, so 0 leaves the current text in place; a reused view
        // given 0 keeps the text from its last bind.
        if (errorText != 0) {
            binding.errorDesc.text = context.getString(errorText)
        }
    }

    @ModelProp
    fun setErrorIcon(@DrawableRes errorIcon: Int) {
        // Same rule for the icon: 0 keeps the image already shown.
        if (errorIcon != 0) {
            binding.errorImage.setImageResource(errorIcon)
        }
    }

    @AfterPropsSet
    fun bindRetryClick() {
        binding.container.setOnClickListener {
            clickListener?.invoke(position, rankTitle)
        }
    }
}
