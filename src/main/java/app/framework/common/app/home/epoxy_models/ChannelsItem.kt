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

/**
 * Host for the horizontal channel strip; recommend is lateinit and must be set before refresh.
 */
class ChannelsItem @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    lateinit var recommend: StoreRecommend

    var listener: ((String, String) -> Unit)? = null

    private val categoryItemAdapter by lazy {
        ChannelAdapter2(R.layout.item_home_recommend_channel)
    }

    private val itemTouchListener by lazy {
        ChannelClickListener(this)
    }

    /**
     * Inflation and addView run on first access, so the item stays empty until refresh or
     * removeTouchListener touches binding.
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
                    leftMargin = 20
                    rightMargin = 20
                    horizontalSpacing = 12
                    verticalSpacing = 12
                }
                addItemDecoration(GridSpacingDecoration(configBuilder))
            }
        }
    }

    fun refresh() {
        // Removing first keeps the one listener from being registered twice when refresh runs
        // again on a reused view.
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
        binding.recyclerView.addOnItemTouchListener(itemTouchListener)
        categoryItemAdapter.setNewData(recommend.channels)
    }

    fun removeTouchListener() {
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
    }
}
