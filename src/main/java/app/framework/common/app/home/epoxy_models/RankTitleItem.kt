/*
 * Renders a ranking section header: tapping the header reports rankTitle, and a throttled change
 * button spins a loading icon and reports index with the recommendation. Epoxy sets the props and
 * then runs both AfterPropsSet methods; useProps rebinds everything on each bind and keeps a
 * single Rx subscription in changeDisposable, replacing it every time.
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
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.tibok.app.R
import com.elritix.domain.model.State
import group.deny.app.util.AppUtils
import app.ui.binding.StoreItemMoreBinding
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.Disposable
import app.model2.RankTitle
import app.model2.StoreRecommend
import java.util.concurrent.TimeUnit

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class RankTitleItem(
    context: Context
) : FrameLayout(context, null, 0) {
    private val binding: StoreItemMoreBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_home_recommend_title_rank, this, false)
            .also {
                addView(it)
            }.let { StoreItemMoreBinding.bind(it) }
    }

    @set:ModelProp
    var index = DEFAULT_INDEX
    @set:ModelProp
    lateinit var rankTitle: RankTitle
    @set:ModelProp
    lateinit var recommend: StoreRecommend
    @set:CallbackProp
    var clickListener: ((RankTitle) -> Unit)? = null

    @set:CallbackProp
    var changeListener: ((Int, StoreRecommend) -> Unit)? = null

    private var changeDisposable: Disposable? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @AfterPropsSet
    fun applyPadding() {
        // Top padding comes from converting 0 dip; the other three sides are 0.
        setPadding(0, AppUtils.dipToPxFloat(0).toInt(), 0, 0)
    }

    @AfterPropsSet
    fun useProps() {
        binding.storeItemTitleName.text = recommend.name
        binding.itemContainer.setOnClickListener {
            clickListener?.invoke(rankTitle)
        }

        // The change button shows only when the recommendation holds exactly 12 books; 11 or 13
        // books hide it.
        binding.storeItemChange.visibility = if (recommend.books.size == 12) VISIBLE else GONE
        // While loading, any running spin is left alone; any other state clears it, so the spinner
        // stops once loading ends.
        if (recommend.state == State.LOADING) {
            // do nothing
        } else {
            binding.itemFooterLoading.clearAnimation()
        }

        val set = AnimationSet(true)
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
        // Disposing the previous subscription before subscribing again keeps a reused view from
        // firing the change callback once for every earlier bind.
        changeDisposable?.dispose()
        // throttleFirst passes the first click and drops the rest for 500 ms; e.g. taps at 0, 200
        // and 600 ms emit at 0 and 600.
        changeDisposable = binding.storeItemChange.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe {
                if (binding.itemFooterLoading.animation == null || binding.itemFooterLoading.animation.hasEnded()) {
                    binding.itemFooterLoading.startAnimation(set)
                }
                changeListener?.invoke(index, recommend)
            }
    }
}
