package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 加载组件占位符
 */
class LoadingItem(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr)
