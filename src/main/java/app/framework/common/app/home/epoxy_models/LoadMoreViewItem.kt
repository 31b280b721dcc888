package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.tibok.app.R
import app.ui.binding.FrameContainer

class LoadMoreViewItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.base_footer, this, false)
        addView(view)
        FrameContainer.bind(view)
    }

    var night: Boolean = false

    /**
     * Only the footer background is themed here. Call it again whenever night changes.
     */
    fun applyTheme() {
        binding.rootView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (!night) R.color.white else R.color.color_333333
            )
        )
    }

}
