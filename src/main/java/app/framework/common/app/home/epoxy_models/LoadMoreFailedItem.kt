/*
 * Footer row shown when loading more items fails. It uses the same lazy inflation and day/night
 * colour pairs as the ended footer, without a transparent option. The background and the failure
 * text are recoloured after every prop update.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.tibok.app.R
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import app.ui.binding.LoadFailedBinding

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LoadMoreFailedItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.base_load_failed, this, false)
        addView(view)
        LoadFailedBinding.bind(view)
    }

    @set:ModelProp
    var night: Boolean = false

    @AfterPropsSet
    fun applyTheme() {
        // If night is false, the background is white; if true, it is the dark colour.
        binding.rootView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (!night) R.color.white else R.color.color_333333
            )
        )
        binding.tvLoadFailed.setTextColor(
            ContextCompat.getColor(
                context,
                if (!night) R.color.color_eeeeee else R.color.color_0DFFFFFF
            )
        )
    }

}
