/*
 * Horizontal strip of tag chips, built as a RecyclerView inside a NestedScrollableHost. Epoxy sets
 * selectedIndex, recommend and clickListener, then bindRecommend pushes recommend.topTags into the
 * adapter, marks the selected chip, reports the first tag when index 0 is selected and scrolls to
 * the chosen chip. The adapter's selectedPosition is the state shared between binding and row
 * rendering.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.widgets.CenterLayoutManager
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnViewRecycled
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import app.ui.widget.CarouselConfigBuilder
import app.ui.widget.GridSpacingDecoration
import app.model2.StoreRecommend
import app.model2.TopTag
import elritix.io.component.widget.NestedScrollableHost

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class TopTagsHorizontalScroller @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : NestedScrollableHost(context, attrs) {
    /**
     * Declared before adapter because the adapter's initializer attaches itself to recyclerView,
     * and property initializers run in declaration order.
     */
    private val recyclerView = RecyclerView(context, attrs).apply {
        this@TopTagsHorizontalScroller.addView(this)
    }
    private val adapter = Adapter(R.layout.item_home_toptag_new).apply {
        recyclerView.adapter = this
    }

    private val itemTouchListener by lazy {
        TopTagsClickListener(this)
    }
    @set:ModelProp
    var selectedIndex = 0
    @set:ModelProp
    lateinit var recommend: StoreRecommend
    @set:CallbackProp
    var clickListener: ((Int, String) -> Unit)? = null
    init {
        recyclerView.setBackgroundColor(Color.WHITE)
        recyclerView.layoutManager =
            CenterLayoutManager(context)
        recyclerView.addItemDecoration(GridSpacingDecoration(CarouselConfigBuilder().apply {
            leftSpacing = 12
            rightSpacing = 12
            topSpacing = 12
            bottomSpacing = 0
            innerHorizontalSpacing = 12
            innerVerticalSpacing = 0
        }))
        recyclerView.clipToPadding = true

    }

    @AfterPropsSet
    fun bindRecommend() {
        // Removing first keeps a single registration across repeated binds; a listener added twice
        // would be called twice per touch.
        recyclerView.removeOnItemTouchListener(itemTouchListener)
        recyclerView.addOnItemTouchListener(itemTouchListener)
        val tags = recommend.topTags
        // Compared before the data swap, so a changed index forces a full rebind that redraws
        // every chip's selected state. For example, moving from 0 to 3 rebinds both the old chip
        // and the new one.
        val samePos = adapter.selectedPosition == selectedIndex
        adapter.setNewDiffData(TopTagsDiffCallback(tags), false)
        if(!samePos) {
            adapter.selectedPosition = selectedIndex
            adapter.notifyDataSetChanged()
        }

        // Every bind with index 0 and non-empty data reports the first tag to clickListener as if
        // it had been clicked.
        if(selectedIndex == 0){
            if(adapter.data.isNotEmpty()) {
                clickListener?.invoke(0,recommend.topTags[0].name)
            }
        }
        // Posted with a 100 ms delay so the scroll runs after this bind returns rather than inside
        // it.
        recyclerView.postDelayed({ recyclerView.smoothScrollToPosition(selectedIndex) }, 100)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    class Adapter(layoutResId: Int) :
        BaseQuickAdapter<TopTag, BaseViewHolder>(layoutResId) {
        var selectedPosition = 0


        override fun convert(helper: BaseViewHolder, item: TopTag) {

            helper.getView<TextView>(R.id.tv_tag).also { view ->
                view.text = com.bumptech.glide.formatTag(item.tagName)
                // Only the row whose adapter position equals selectedPosition is selected, so a
                // value of 2 marks the third chip.
                view.isSelected = (selectedPosition == helper.bindingAdapterPosition)
            }
        }
    }

}
