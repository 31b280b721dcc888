/*
 * Shows a store recommendation's banners as one horizontally scrolling row inside an Epoxy list.
 * The RecyclerView and its layout manager, adapter and spacing are set up once, on the first
 * access to the lazy binding. After Epoxy sets the props, bindRecommend registers the touch
 * listener and passes recommend.banners to the adapter. recommend is lateinit, so it must be set
 * before bindRecommend runs.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tibok.app.R
import app.ui.widget.GridSpacingDecoration
import app.ui.widget.CarouselConfigBuilder
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnViewRecycled
import app.model2.StoreRecommend
import app.ui.binding.RecyclerViewBinding

/**
 * 宽频道推荐
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LargerChannelsItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val categoryItemAdapterLarger by lazy { ChannelAdapter(R.layout.item_home_recommend_channel_larger) }
    private val itemTouchListener by lazy {
        LargerChannelsItemClickListener(
            this
        )
    }

    /**
     * The first access inflates the layout, attaches it and configures the list, and later
     * accesses reuse that result, so the decoration is added only once.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recommend_home_channels, this, false)
        addView(view)
        RecyclerViewBinding.bind(view).apply {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = categoryItemAdapterLarger
                // Places 12 between neighbouring items and no spacing at the row's outer edges.
                addItemDecoration(GridSpacingDecoration(CarouselConfigBuilder().apply {
                    leftSpacing = 0
                    rightSpacing = 0
                    innerHorizontalSpacing = 12
                    innerVerticalSpacing = 0
                }))
            }
        }
    }

    @set:ModelProp
    lateinit var recommend: StoreRecommend

    @set:CallbackProp
    var clickListener: ((String, String) -> Unit)? = null

    fun attachTouchListener() {
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
    }

    @AfterPropsSet
    fun bindRecommend() {
        // The listener is removed before it is added again, so each rebind keeps only one
        // registration.
        attachTouchListener()
        binding.recyclerView.addOnItemTouchListener(itemTouchListener)

        categoryItemAdapterLarger.setNewData(recommend.banners)
    }

}
