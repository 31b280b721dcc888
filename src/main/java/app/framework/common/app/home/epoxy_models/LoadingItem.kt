/*
 * Placeholder row shown while recommendation content loads, and it has no props. Unlike the lazy
 * footers in this package, it inflates and attaches its layout in init, so the content exists as
 * soon as the view is constructed.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ChapterLoadingBinding
import com.airbnb.epoxy.ModelView
import com.tibok.app.R

/**
 * 加载组件占位符
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LoadingItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        // The loading row's content is inflated once and attached to this view.
        ChapterLoadingBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_home_recommend_state_loading, this, false).also { addView(it) }
        )
    }
}
