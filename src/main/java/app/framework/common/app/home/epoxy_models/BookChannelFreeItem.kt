/*
 * An Epoxy model view that shows one book card whose width comes from the screen rather than from
 * its parent. The card layout is inflated into this frame on first use, and bindBook fills it from
 * the book after Epoxy has set every prop. Clicks are forwarded to clickListener together with
 * posId, titleAction and sensorData, and partial-impression changes go to visibleChangeListener.
 * Every lateinit prop must be set before bindBook runs, because bindBook reads book and the click
 * handler reads the rest.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.framework.common.app.home.ItemSensorData
import listener.BookClickListener
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnVisibilityStateChanged
import com.airbnb.epoxy.VisibilityState
import com.bumptech.glide.Glide
import com.tibok.app.R
import app.ui.binding.RankingBookItemBinding
import image.ImageOptions
import app.model2.Book

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_MATCH_HEIGHT)
class BookChannelFreeItem(context: Context) : FrameLayout (context) {

    companion object {
        const val viewType = 0
    }

    @set:ModelProp
    lateinit var book: Book
    @set:CallbackProp
    var clickListener: BookClickListener? = null
    @set:CallbackProp
    var visibleChangeListener: ((visible: Boolean, data: ItemSensorData) -> Unit)? = null
    @set:ModelProp
    lateinit var posId: String
    @set:ModelProp
    lateinit var titleAction: String
    @set:ModelProp
    lateinit var sensorData: ItemSensorData

    private val binding by lazy {
        // Passing this frame as the parent with attachToRoot false gives the inflated root layout
        // params generated from FrameLayout, so the apply block can edit them; addView then
        // attaches the root exactly once, when the lazy value is first read.
        RankingBookItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.ranking_book_item, this, false).also { addView(it) }).apply {
            // The item takes 24% of the screen width.
            val params = root.layoutParams
            // For example, on a display 1080 pixels wide, 1080 × 0.24 = 259.2, which toInt
            // truncates to 259 pixels.
            params.width = (context.resources.displayMetrics.widthPixels * 0.24f).toInt()
            root.layoutParams = params
        }
    }


    @AfterPropsSet
    fun bindBook() {
        binding.run {
            Glide.with(bookCover)
                .load(book.cover?.url)
                .placeholder(R.drawable.cover_default)
                .error(R.drawable.cover_empty)
                .apply(ImageOptions.defaultOptions())
                .into(bookCover)
            bookTitle.text = book.title
            // isNotBlank also hides a tag made only of spaces.
            addOnIcon.isVisible = book.tag.isNotBlank()
            addOnIcon.text = book.tag
            totalPv.totalPv.text = book.totalPvText
            // The count shows only above 10000, so a book with exactly 10000 views hides it.
            totalPv.totalPv.isVisible = book.totalPv > 10000
            categoryName.text = book.category
        }
        setOnClickListener {
            // The props are read when the click happens, so a recycled view reports the book it
            // was last bound to.
            clickListener?.invoke(book, posId, titleAction, sensorData)
        }
    }

    @OnVisibilityStateChanged
    fun onVisibilityStateChanged(@VisibilityState.Visibility state: Int) {
        // Any other visibility state is ignored.
        when (state) {
            VisibilityState.PARTIAL_IMPRESSION_VISIBLE -> visibleChangeListener?.invoke(true, sensorData)
            VisibilityState.PARTIAL_IMPRESSION_INVISIBLE -> visibleChangeListener?.invoke(false, sensorData)
        }
    }
}
