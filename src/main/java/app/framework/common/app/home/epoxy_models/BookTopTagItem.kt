/*
 * Renders one book from a StoreRecommend block as a card sized to its content, using the ranking
 * item layout. After Epoxy sets the props, bindData loads the cover and fills in the title,
 * subclass and view count. It also hides the rank badge and sets the cover's start margin to zero.
 * A click passes both the book and its recommend block to clickListener. Only partial impressions
 * are reported, as a bare boolean.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.framework.common.app.home.ItemSensorData
import com.bumptech.glide.Glide
import com.tibok.app.R
import app.ui.binding.BookRankItemBinding
import group.deny.app.util.AppUtils
import image.ImageOptions
import app.model2.StoreRecommend
import app.model2.SearchBook
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnVisibilityStateChanged
import com.airbnb.epoxy.VisibilityState

/**
 * Unlike the list cards, this view wraps both its width and its height.
 */
@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class BookTopTagItem
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context, null, 0) {
    /** The card's place in its block; the feed's item decoration picks the card's column from it. */
    @set:ModelProp
    var realPos: Int = 0


    @set:ModelProp
    lateinit var book: SearchBook

    @set:ModelProp
    lateinit var recommend: StoreRecommend

    @set:ModelProp
    lateinit var sensorData: ItemSensorData

    @set:CallbackProp
    var visibleChangeListener: ((pos: Boolean) -> Unit)? = null

    @set:CallbackProp
    var clickListener: ((book: SearchBook, recommend: StoreRecommend) -> Unit)? = null

    // The layout is inflated once on first access and added as the only child, then reused on
    // every bind.
    private val binding: BookRankItemBinding by lazy {
        BookRankItemBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.home_ranking_item_book, this, false).also {
                    this.addView(it)
                },
        )
    }

    @AfterPropsSet
    fun bindData() {
        // A missing cover passes null to Glide instead of an empty string.
        Glide.with(binding.itemBookImage).load(book.cover?.url)
            .error(R.drawable.error_cover)
            .placeholder(R.drawable.placeholder_cover)
            .apply(ImageOptions.centerCropTransform()).into(binding.itemBookImage)

        binding.itemBookTitle.text = book.title
        binding.subClass.text = book.subClass
        // This layout has a rank badge, but this card always hides it.
        binding.itemBookRank.isVisible = false
        binding.totalPv.text = book.totalPvText
        // totalPv is a string here. Text that does not parse as an Int, such as "" or "1.2w",
        // counts as 0 and hides the count. "25000" shows it.
        binding.totalPv.isVisible = (book.totalPv.toIntOrNull() ?: 0) > 10000

        // The cast requires the cover's parent in this layout to be a ConstraintLayout. The margin
        // is set on every bind, so a recycled view always starts with a zero margin.
        val params = binding.itemBookImage.layoutParams as ConstraintLayout.LayoutParams
        params.marginStart = AppUtils.dipToPxFloat(0).toInt()
        binding.itemBookImage.layoutParams = params

        setOnClickListener {
            clickListener?.invoke(book, recommend)
        }
    }

    @OnVisibilityStateChanged
    fun onVisibilityStateChanged(@VisibilityState.Visibility state: Int) {
        // Only partial impressions are reported, and full and unfocused states do nothing.
        when (state) {
            VisibilityState.PARTIAL_IMPRESSION_VISIBLE -> visibleChangeListener?.invoke(true)
            VisibilityState.PARTIAL_IMPRESSION_INVISIBLE -> visibleChangeListener?.invoke(false)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
