/*
 * Epoxy row that shows a StoreRecommend's channels in a horizontal RecyclerView. Epoxy sets
 * recommend and clickListener and then calls refresh. The first use of binding inflates the
 * layout, attaches it to this FrameLayout, and wires up the adapter and spacing a single time.
 * Each refresh re-registers the shared touch listener and passes the channels to the adapter, and
 * recycling unregisters the listener.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tibok.app.R
import app.ui.widget.CarouselConfigBuilder
import app.ui.widget.GridSpacingDecoration
import app.ui.binding.RecyclerViewBinding
import app.model2.StoreRecommend
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnViewRecycled

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ChannelsItem @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    @set:ModelProp
    lateinit var recommend: StoreRecommend

    @set:CallbackProp
    var clickListener: ((String, String) -> Unit)? = null

    private val categoryItemAdapter by lazy {
        ChannelAdapter2(R.layout.item_home_recommend_channel)
    }

    private val itemTouchListener by lazy {
        ChannelClickListener(this)
    }

    /**
     * Built on first access only, so the view is added and the decoration applied once per
     * instance; running this again would stack a second spacing decoration on the list.
     */
    private val binding: RecyclerViewBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.recommend_home_channels, this, false)
        addView(view)
        RecyclerViewBinding.bind(view).apply {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = categoryItemAdapter
                val configBuilder = CarouselConfigBuilder()
                configBuilder.run {
                    leftSpacing = 20
                    rightSpacing = 20
                    innerHorizontalSpacing = 12
                    innerVerticalSpacing = 12
                }
                addItemDecoration(GridSpacingDecoration(configBuilder))
            }
        }
    }

    @AfterPropsSet
    fun refresh() {
        // Removing before adding leaves exactly one registration when Epoxy rebinds the same view.
        // RecyclerView keeps its touch listeners in a list, so adding twice would make each touch
        // be handled twice.
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
        binding.recyclerView.addOnItemTouchListener(itemTouchListener)
        // recommend is lateinit, so reading it here fails if Epoxy has not set it before this
        // call.
        categoryItemAdapter.setNewData(recommend.channels)
    }

    @OnViewRecycled
    fun removeTouchListener() {
        // Detaches the listener while the view sits recycled; the next refresh adds it back.
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
    }
}
