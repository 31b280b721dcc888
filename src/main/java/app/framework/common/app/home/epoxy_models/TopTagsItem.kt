/*
 * Tag cloud view. bindTags rebuilds a flow layout with one inflated chip per entry of
 * recommend.topTags and maps a chip click back to its tag by position. Chips show tagName, while
 * the click callback receives name.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnViewRecycled
import com.tibok.app.R
import app.model2.StoreRecommend
import app.ui.binding.FlowLayoutBinding

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class TopTagsItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding by lazy {
        FlowLayoutBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.recommend_home_toptags_new, this,false).apply {
                addView(this)
            }
        )
    }

    @set:CallbackProp
    var clickListener : ((String) -> Unit)? = null
    @set:ModelProp
    lateinit var recommend: StoreRecommend
    @AfterPropsSet
    fun bindTags() {
        setBackgroundColor(Color.parseColor("#FFEEF3FB"))
        // Cleared first so a rebound or recycled view does not keep the previous tags' chips.
        binding.flowLayout.removeAllViews()
        recommend.topTags.forEach {
            val child = LayoutInflater.from(context).inflate(R.layout.item_home_toptag, binding.flowLayout,false).apply {
                findViewById<TextView>(R.id.tv_tag).apply {
                    text = it.tagName
                }
            }
            binding.flowLayout.addView(child)
        }
        // getOrNull drops positions beyond the tag list, so position 3 with three tags reports
        // nothing. A null clickListener also makes clicks no-ops.
        binding.flowLayout.setItemClickListener { _, _, position ->
            recommend.topTags.getOrNull(position)?.let { clickListener?.invoke(it.name) }
        }
    }

    companion object {

        private const val DEFAULT_VALUE = 0
    }
}
