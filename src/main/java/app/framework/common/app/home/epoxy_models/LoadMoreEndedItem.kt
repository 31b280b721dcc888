package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.tibok.app.R
import app.ui.binding.NoMoreBinding

class LoadMoreEndedItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.base_no_more, this, false)
        addView(view)
        NoMoreBinding.bind(view)
    }

    var night: Boolean = false

    var bgAlpha = false

    /**
     * Colours are applied only here, so call this again after changing night or bgAlpha.
     */
    fun applyTheme() {
        // Transparent mode wins over night and returns early, so the text colour is left
        // untouched.
        if (bgAlpha) {
            binding.root.setBackgroundColor(Color.TRANSPARENT)
            return
        }
        binding.root.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (!night) R.color.white else R.color.color_333333
            )
        )
        binding.noMoreText.setTextColor(
            ContextCompat.getColor(
                context,
                if (!night) R.color.color_eeeeee else R.color.color_0DFFFFFF
            )
        )
    }

}
