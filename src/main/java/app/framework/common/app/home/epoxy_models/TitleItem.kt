/*
 * Epoxy view for a recommendation block's header. Epoxy sets recommend, the background and the
 * padding, then calls bindRecommend, which reads recommend to show or hide the banner image, the
 * title, the "more" link and a countdown chronometer. The lazy binding inflates and attaches the
 * layout on first use, so whichever prop setter touches binding first causes the inflation. One
 * chronometer serves two countdowns, a free-time limit and a discount, and the free limit takes
 * precedence.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.framework.common.app.dialog.ItemClickListener
import com.bumptech.glide.Glide
import com.tibok.app.R
import group.deny.app.util.AppUtils
import group.deny.app.util.dipToPxFloat
import image.ImageOptions
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import app.model2.StoreRecommend
import app.ui.binding.StoreItemDiscountBinding

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class TitleItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyleAttr) {
    @set:ModelProp
    lateinit var recommend: StoreRecommend
    /**
     * Inflated with attachToRoot false and then added by hand, so the layout root becomes this
     * view's only child.
     */
    private val binding by lazy {
        StoreItemDiscountBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_home_recommend_title_new, this, false).apply {
                addView(this)
            }
        )
    }

    @set:CallbackProp
    var clickListener : ((String) -> Unit) ?= null
    @ModelProp
    fun applyBackground(image: Int){
        // A resource id of 0 means no background, so the content layout is set fully transparent
        // instead of loading a drawable.
        if(image != 0){
            binding.contentLayout.background  = ContextCompat.getDrawable(binding.root.context, image)
        }else{
            binding.contentLayout.setBackgroundColor(0x00000000)
        }
    }

    @AfterPropsSet
    fun bindRecommend() {
        binding.banner.visibility = if(recommend.titleBanner.isNotEmpty()){View.VISIBLE}else{View.GONE}
        // With a banner shown, the title is pushed 14 dp down. Without one, the margin is reset to
        // 0 so a reused view does not keep the margin from its previous bind.
        if(recommend.titleBanner.isNotEmpty()){
            Glide.with(binding.banner)
                .load(recommend.titleBanner)
                .placeholder(R.drawable.icon_big_title)
                .error(R.drawable.icon_big_title)
                .transition(ImageOptions.defaultTransition())
                .into(binding.banner)
            (binding.nameText.layoutParams as ConstraintLayout.LayoutParams).run {
                topMargin = dipToPxFloat(14).toInt()
                binding.nameText.layoutParams = this
            }
        }else{
            (binding.nameText.layoutParams as ConstraintLayout.LayoutParams).run {
                topMargin = 0
                binding.nameText.layoutParams = this
            }
        }

        binding.hint.visibility = View.GONE

        binding.nameText.visibility = if(recommend.name.isNotEmpty()) View.VISIBLE else View.GONE
        binding.nameText.text = recommend.name
        binding.hint.text = recommend.subtitle


        // A positive limitTime wins: it hides the "more" link and starts the free-time countdown.
        // Otherwise "more" shows only when actionName, action and name are all non-empty, so an
        // empty name hides it.
        when {
            recommend.limitTime > 0L -> {
                binding.more.visibility = GONE
                binding.chronometer.visibility = VISIBLE
                binding.chronometer.setElapseTime(recommend.limitTime)
                binding.chronometer.setTimePattern("Free within %1\$2d Day %2\$02d:%3\$02d:%4\$02d")
                binding.chronometer.startTimer()
            }
            recommend.actionName.isNotEmpty() && recommend.action.isNotEmpty() && recommend.name.isNotEmpty() -> {
                binding.more.visibility = VISIBLE
                binding.chronometer.visibility = GONE
            }
            else -> {
                binding.more.visibility = GONE
                binding.chronometer.visibility = GONE
            }
        }
        // The chronometer is hidden here only when limitTime is not positive, so only then can the
        // discount countdown show. For example, limitTime 0 and discountTime 5000 start the
        // limited-time pattern, while "more" may stay visible beside it.
        if(binding.chronometer.visibility != VISIBLE){
            val showDiscount = recommend.discountTime > 0L
            binding.chronometer.visibility = if(showDiscount) View.VISIBLE else View.GONE
            if(showDiscount){
                binding.chronometer.setElapseTime(recommend.discountTime)
                binding.chronometer.setTimePattern("Limited-time: %1\$02d-Day %2\$02d:%3\$02d:%4\$02d")
                binding.chronometer.startTimer()
            }
        }
        binding.contentLayout.setOnClickListener(ItemClickListener(this, 14))
    }
    @ModelProp
    fun setPadding(array: IntArray){
        binding.contentLayout.setPadding(array[0],array[1],array[2],array[3])
    }
    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
