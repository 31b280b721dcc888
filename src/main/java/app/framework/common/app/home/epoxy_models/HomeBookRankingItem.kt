/*
 * Epoxy cell for one book in a home ranking list. After Epoxy sets book, position, the ranking
 * flag, recommend and sensor data, bindData loads the cover with Glide and fills in the title,
 * subclass and page view text. It also works out the displayed rank from the selected ranking
 * page. Visibility changes forward sensorData to one of two listeners, depending on whether the
 * impression is partial or full.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.framework.common.app.dialog.ItemClickListener
import app.framework.common.app.home.ItemSensorData
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnVisibilityStateChanged
import com.airbnb.epoxy.VisibilityState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.tibok.app.R
import app.ui.binding.BookRankItemBinding
import app.model2.Book
import app.model2.StoreRecommend

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class HomeBookRankingItem @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    @set:ModelProp
    lateinit var book: Book

    @set:ModelProp
    var position: Int = DEFAULT_VALUE

    @set:ModelProp
    var showRanking: Boolean = false

    @set:ModelProp
    lateinit var recommend: StoreRecommend

    @set:CallbackProp
    var clickListener: ((Book, StoreRecommend, ItemSensorData) -> Unit)? = null

    @set:CallbackProp
    var visibleChangeListener: ((Boolean, ItemSensorData)->Unit)? = null

    @set:CallbackProp
    var fullVisibleChangeListener: ((Boolean, ItemSensorData)->Unit)? = null

    @set:ModelProp
    lateinit var sensorData: ItemSensorData

    private val binding: BookRankItemBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.home_ranking_item_book, this, false)
        addView(view)
        BookRankItemBinding.bind(view)
    }

    @AfterPropsSet
    fun bindData() {
        // Glide is scoped to the image view, so the request follows that view's lifecycle. The
        // placeholder shows while loading, and a failed or null cover url ends on the error image.
        Glide.with(binding.itemBookImage)
            .load(book.cover?.url)
            .error(R.mipmap.placeholder_default_book_3_4)
            .placeholder(R.drawable.bookcover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.itemBookImage)

        // Uses the page of the selected ranking tab, falling back to page 1 when no tab is marked
        // selected.
        val page = recommend.rankTitleList.find { it.selected }?.page ?: 1

        binding.itemBookTitle.text = book.title
        binding.subClass.text = book.subClass

        binding.itemBookRank.run {
            if (showRanking) {
                isVisible = true
                // Ranks count 12 books per earlier page. On page 3, the item at position 4 shows
                // (3-1)*12+4+1 = 29; on page 1, position 0 shows 1.
                text = if (page == 1) "${position + 1}" else "${(page - 1) * 12 + position + 1}"
                setTextColor(
                    if (page == 1) {
                        // Only the first three items of page 1 get the special colors; items on
                        // later pages use the other color even at the top of their page.
                        when (position + 1) {
                            1 -> context.getColor(R.color.color_ranking_1)
                            2 -> context.getColor(R.color.color_ranking_2)
                            3 -> context.getColor(R.color.color_ranking_3)
                            else -> context.getColor(R.color.color_ranking_other)
                        }
                    } else {
                        context.getColor(R.color.color_ranking_other)
                    }
                )
                // A rank of one or two digits is drawn at 14sp; three or more digits, such as 100,
                // shrink to 10sp.
                textSize = if (text.length < 3) 14f else 10f
            } else {
                isVisible = false
            }
        }

        binding.totalPv.text = book.totalPvText
        // The page view text is hidden whenever totalPv is 0.
        binding.totalPv.isVisible = book.totalPv != 0

        // Set on every bind, replacing any earlier click listener on this cell.
        setOnClickListener(ItemClickListener(this, 11))
    }

    @OnVisibilityStateChanged
    fun onVisibilityStateChanged(@VisibilityState.Visibility state: Int) {
        // Partial impressions drive visibleChangeListener. For fullVisibleChangeListener,
        // FULL_IMPRESSION_VISIBLE reports true and UNFOCUSED_VISIBLE reports false. All other
        // states are ignored.
        when (state) {
            VisibilityState.PARTIAL_IMPRESSION_VISIBLE -> visibleChangeListener?.invoke(true, sensorData)
            VisibilityState.PARTIAL_IMPRESSION_INVISIBLE -> visibleChangeListener?.invoke(false, sensorData)
            VisibilityState.FULL_IMPRESSION_VISIBLE -> fullVisibleChangeListener?.invoke(true, sensorData)
            VisibilityState.UNFOCUSED_VISIBLE -> fullVisibleChangeListener?.invoke(false, sensorData)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
