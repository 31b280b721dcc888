/*
 * Epoxy row showing an error state for a home recommend section. The first use of binding inflates
 * the layout and attaches it. setErrorImage can optionally swap the picture, and once props are
 * set the whole container becomes clickable through an ItemClickListener bound to this item.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import app.framework.common.app.dialog.ItemClickListener
import com.tibok.app.R
import app.ui.binding.StateErrorBinding
import app.model2.StoreRecommend
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ErrorItem @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    @set:ModelProp
    lateinit var recommend: StoreRecommend

    @set:CallbackProp
    var clickListener: ((Int) -> Unit)? = null

    private val binding: StateErrorBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_state_error, this, false)
        addView(view)
        StateErrorBinding.bind(view)
    }

    /**
     * A value of 0 (DEFAULT_VALUE) keeps the image the layout already shows, since 0 is never a
     * valid Android resource id.
     */
    fun setErrorImage(@DrawableRes imgId: Int) {
        if (imgId != DEFAULT_VALUE)
            binding.errorImage.setImageResource(imgId)
    }

    @AfterPropsSet
    fun bindRetryAction() {
        // This runs on every bind and replaces the container's previous click listener instead of
        // adding another.
        binding.container.setOnClickListener(ItemClickListener(this, 10))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
