/*
 * Epoxy row wrapping a banner widget that displays the banners prop. After props are set,
 * setupBanners styles the indicator, wraps each Banner in a HomeEntry, and installs click and
 * indicator listeners tied to this item. Visibility callbacks record the latest state. For two of
 * those states they also report the currently shown banner and its offset position to
 * visibleChangeListener.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnVisibilityStateChanged
import com.tibok.app.R
import app.ui.binding.HomeRecommendBinding
import app.model2.Banner
import java.util.Objects

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class HomeBannerItem @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    @set:ModelProp
    lateinit var banners: List<Banner>

    @set:CallbackProp
    var listener: ((Int, Banner) -> Unit)? = null

    @set:CallbackProp
    var visibleChangeListener: ((Banner, Int, Boolean) -> Unit)? = null

    @set:ModelProp
    var positionOffset: Int = 0

    /**
     * Holds the last visibility state received; it starts at 6, the state that reports a banner as
     * not visible.
     */
    private var scrollState = 6

    private val binding: HomeRecommendBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.home_recommend_banner, this, false)
        addView(view)
        HomeRecommendBinding.bind(view)
    }

    /** 获取当前显示banner顺序 */
    private fun getCurrentBannerPosition() = binding.banner.getCurrentIndex()

    fun logState() {
        val rootView = binding.rootView
        System.identityHashCode(this)
        Objects.toString(rootView)
    }

    @OnVisibilityStateChanged
    fun onScrollStateChanged(scrollState: Int) {
        // States 3 and 4 are only recorded. State 5 reports the current banner as visible and
        // state 6 reports it as hidden. Any other value is ignored and not stored.
        when (scrollState) {
            3 -> {
                Objects.toString(binding.rootView)
                scrollState.let { this.scrollState = it }
            }
            4 -> {
                Objects.toString(binding.rootView)
                scrollState.let { this.scrollState = it }
            }
            5 -> {
                Objects.toString(binding.rootView)
                // The reported position is the widget index plus positionOffset, e.g. index 2 with
                // offset 1 reports 3. The isNotEmpty check keeps banners.get from being called on
                // an empty list.
                if (banners.isNotEmpty()) visibleChangeListener?.invoke(banners.get(getCurrentBannerPosition()), getCurrentBannerPosition() + positionOffset, true)
                scrollState.let { this.scrollState = it }
            }
            6 -> {
                Objects.toString(binding.rootView)
                if (banners.isNotEmpty()) visibleChangeListener?.invoke(banners.get(getCurrentBannerPosition()), getCurrentBannerPosition() + positionOffset, false)
                scrollState.let { this.scrollState = it }
            }
        }
    }

    @AfterPropsSet
    fun setupBanners() {
        binding.banner.indicator.normalRes = 2131230845
        binding.banner.indicator.selectedRes = 2131230845
        binding.banner.run {
            // setData runs on every bind, so the widget content always follows the latest banners
            // prop.
            setData(banners.map { HomeEntry(it) })
        }
        // Item clicks and indicator position changes each get their own HomeBannerClickListener
        // instance, both holding this view.
        binding.banner.setOnItemClickListener(HomeBannerClickListener(this@HomeBannerItem))
        binding.banner.setOnIndicatorPositionChangedListener(HomeBannerClickListener(this@HomeBannerItem))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
