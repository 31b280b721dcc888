/*
 * Footer row shown when a list has no more items to load. Its layout is inflated and attached on
 * the first access to the binding. After the props are set, applyTheme colours the background and
 * text for day or night, or makes the background transparent.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.tibok.app.R
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import app.ui.binding.NoMoreBinding

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LoadMoreEndedItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.base_no_more, this, false)
        addView(view)
        NoMoreBinding.bind(view)
    }

    @set:ModelProp
    var night: Boolean = false

    @set:ModelProp
    var bgAlpha = false

    @AfterPropsSet
    fun applyTheme() {
        // In this branch the text colour is not set and night has no effect.
        if (bgAlpha) {
            binding.rootView.setBackgroundColor(Color.TRANSPARENT)
            return
        }
        // Day uses a white background with light text, and night uses a dark background with a
        // translucent text colour.
        binding.rootView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (!night) R.color.white else R.color.color_333333
            )
        )
        binding.tvNoMore.setTextColor(
            ContextCompat.getColor(
                context,
                if (!night) R.color.color_eeeeee else R.color.color_0DFFFFFF
            )
        )
    }

}
