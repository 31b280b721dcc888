/*
 * Renders a recommendation title with a change button that spins a loading icon and passes the
 * recommendation's remark to a callback. Epoxy sets recommend and clickListener, then calls
 * setupRotateAnimation, which fills the title, builds the spin and rebinds the button's click
 * handler on every bind.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.ModelProp
import com.tibok.app.R
import app.ui.binding.StoreItemChangeBinding
import app.model2.StoreRecommend

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PersonalizedTitleItem(
    context: Context
) : FrameLayout(context, null, 0) {
    private val binding: StoreItemChangeBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_home_recommend_title_personalized, this, false)
            .also {
                addView(it)
            }.let { StoreItemChangeBinding.bind(it) }
    }

    @set:ModelProp
    lateinit var recommend: StoreRecommend

    @set:CallbackProp
    var clickListener: ((String) -> Unit)? = null

    @AfterPropsSet
    fun setupRotateAnimation() {
        binding.storeItemTitleName.text = recommend.name

        val set = AnimationSet(true)
        // One turn from 0 to 359 degrees about the view's centre (0.5 of its own width and
        // height), one second per turn, repeating without end; the linear interpolator keeps the
        // speed even.
        val rotate: Animation = RotateAnimation(
            0f,
            359f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotate.repeatCount = Animation.INFINITE
        rotate.startOffset = 0
        rotate.duration = 1 * 1000L
        set.interpolator = LinearInterpolator()
        set.addAnimation(rotate)
        binding.storeItemChange.setOnClickListener {
            // Starts the spin only when none is attached or the last one has ended, so repeated
            // taps don't restart a turn already running.
            if (binding.itemFooterLoading.animation == null || binding.itemFooterLoading.animation.hasEnded()) {
                binding.itemFooterLoading.startAnimation(set)
            }
            // The callback fires on every tap, whether or not a spin started.
            clickListener?.invoke(recommend.remark)
        }
    }
}
