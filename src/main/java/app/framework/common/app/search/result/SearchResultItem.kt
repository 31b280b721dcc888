/*
 * Builds one search result row as an Epoxy model view. Epoxy sets the book, position, sensor data
 * and callbacks, and then bindBook fills the row with the name, description, score, cover and up
 * to five tags. The row layout is inflated lazily and added to this FrameLayout the first time
 * binding is read. Tag views are reused through viewPool between binds of the same row. Visibility
 * events 5 and 6 pass the sensor data to visibleChangeListener.
 */
package app.framework.common.app.search.result

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.framework.common.ViewClickListener
import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.search.hint.SearchHintClickListener
import app.framework.common.widgets.LineLimitFlowLayout
import app.model2.SearchBook
import app.ui.binding.SearchItemBookBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnViewRecycled
import com.airbnb.epoxy.OnVisibilityStateChanged
import com.bumptech.glide.Glide
import com.bumptech.glide.formatTag
import com.bumptech.glide.request.RequestOptions
import com.tibok.app.R
import image.ImageOptions
import java.util.Objects

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SearchResultItem(context: Context) : FrameLayout(context, null, 0) {
    /**
     * Holds tag views detached on rebind so the next tag list can reuse them instead of inflating
     * new ones.
     */
    private val viewPool = ArrayDeque<View>()
    @set:ModelProp
    var realPos = DEFAULT_CLICK_TYPE
    @set:ModelProp
    lateinit var book: SearchBook
    @set:ModelProp
    lateinit var sensorData: ItemSensorData
    @set:CallbackProp
    var listener: ((SearchBook, Int) -> Unit)? = null
    @set:CallbackProp
    var flItemClick: ((String) -> Unit)? = null
    @set:CallbackProp
    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    fun logBinding() {
        // Only evaluates the item and its root view; nothing is written anywhere
        val root = binding.root
        System.identityHashCode(this)
        Objects.toString(root)
    }

    /**
     * The first read of binding, including one from handleEvent or logBinding, inflates
     * item_search_list and adds it here; attachToRoot is false because addView does the attaching.
     */
    private val binding by lazy {
        SearchItemBookBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_search_list, this, false).apply {
                addView(this)
            }
        )
    }

    @OnVisibilityStateChanged
    fun handleEvent(event: Int) {
        // Events 5 and 6 notify the visibility listener
        when (event) {
            0 -> Objects.toString(rootView)

            1, 2, 3, 4 -> Objects.toString(binding.root)

            // sensorData must already be set, since reading a lateinit property before it is
            // assigned throws.
            5 -> {
                visibleChangeListener?.invoke(
                    true,
                    sensorData
                )
                Objects.toString(binding.root)
            }

            6 -> {
                visibleChangeListener?.invoke(
                    false,
                    sensorData
                )
                Objects.toString(binding.root)
            }

            else -> Unit
        }
    }

    @AfterPropsSet
    fun bindBook() {
        //设置书名
        binding.searchName.text = book.name
        //设置简介(描述)
        binding.searchDesc.text = book.desc
        //设置书籍评分
        binding.searchScore.text = book.score.toString()
        // A score of 0 or below hides the field, although its text is still set.
        binding.searchScore.isGone = book.score <= 0
        //设置封面
        Glide.with(binding.searchCover).load(book.cover?.url)
            .apply(RequestOptions().placeholder(R.drawable.ic_cover_default).error(2131231088))
            .transition(ImageOptions.defaultTransition())
            .into(binding.searchCover)
        setOnClickListener(SearchHintClickListener(this, 1))
        //设置标签
        val flowLayout: LineLimitFlowLayout = binding.searchFlowLayout
        // Blank tags hide the layout and skip the rebuild, so earlier tag views stay inside it
        // while it is hidden.
        flowLayout.isVisible = book.tags.isNotBlank()
        if (flowLayout.isVisible) {
            val tags = book.tags.split(",")
            // Existing tag views move to the pool before removal so they can be rebound below.
            viewPool.addAll(flowLayout.children)
            flowLayout.removeAllViews()
            // Blank pieces are skipped, and adding stops at five views because childCount must be
            // 0 to 4 before each add; for example, "a,,b" gives two tags.
            tags.forEach { tag ->
                if (tag.isNotBlank() && flowLayout.childCount <= 4) {
                    // Pool views are taken in order, and a new tag view is inflated only when the
                    // pool is empty.
                    val tagView = viewPool.removeFirstOrNull() as TextView? ?: LayoutInflater.from(context)
                        .inflate(R.layout.ranking_item_book_tab_new, flowLayout, false) as TextView
                    tagView.text = formatTag(tag)
                    tagView.setOnClickListener(ViewClickListener(8, this, tag))
                    flowLayout.addView(tagView)
                }
            }
        }
    }

    /** Recycled tag views are not kept past the row's recycling. */
    @OnViewRecycled
    fun clearViewPool() {
        viewPool.clear()
    }

    companion object {
        const val DEFAULT_CLICK_TYPE = 0
    }
}
