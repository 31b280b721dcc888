/*
 * Footer row shown while more items are loading. The layout is inflated and attached lazily, and
 * applyTheme sets only the background colour: white by day, dark at night. Nothing else in the
 * inflated layout is changed here.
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
import app.ui.binding.FrameContainer

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LoadMoreViewItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.base_footer, this, false)
        addView(view)
        FrameContainer.bind(view)
    }

    @set:ModelProp
    var night: Boolean = false

    @AfterPropsSet
    fun applyTheme() {
        binding.rootView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (!night) R.color.white else R.color.color_333333
            )
        )
    }

}
