/*
 * Renders a compact book card. Epoxy sets the props, then bindData loads the cover and fills in
 * the name, the subclass and a single tag label. A click on the card passes the book, posId,
 * titleAction and sensorData to clickListener. Epoxy visibility states are forwarded with
 * sensorData to the partial-impression and full-impression listeners.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.framework.common.app.home.ItemSensorData
import com.bumptech.glide.Glide
import com.tibok.app.R
import app.ui.binding.BookItemBinding2
import image.ImageOptions
import listener.BookClickListener
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnVisibilityStateChanged
import com.airbnb.epoxy.VisibilityState
import app.model2.Book

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class BookListLiteItem
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context, null, 0) {
    /** The card's place in its block; the feed's item decoration picks the card's column from it. */
    @set:ModelProp
    var realPos: Int = 0


    // As with posId, titleAction and sensorData, this is lateinit, and bindData throws if Epoxy
    // has not set it.
    @set:ModelProp
    lateinit var book: Book

    @set:ModelProp
    lateinit var posId: String

    @set:ModelProp
    lateinit var titleAction: String

    @set:ModelProp
    lateinit var sensorData: ItemSensorData

    @set:CallbackProp
    var visibleChangeListener: ((pos: Boolean, data: ItemSensorData) -> Unit)? = null

    @set:CallbackProp
    var fullVisibleChangeListener: ((pos: Boolean, data: ItemSensorData) -> Unit)? = null

    @set:CallbackProp
    var clickListener: BookClickListener? = null

    // The layout is inflated once on first access and added as the view's child. Rebinds then
    // update the same views.
    private val binding: BookItemBinding2 by lazy {
        BookItemBinding2.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.store_item_book_list_lite, this, false).also {
                    this.addView(it)
                },
        )
    }

    @AfterPropsSet
    fun bindData() {
        // A missing cover or url becomes an empty string. The placeholder shows while loading and
        // the error drawable shows if the load fails. into replaces any earlier request on the
        // recycled image view.
        Glide.with(binding.book1Cover).load(book.cover?.url ?: "")
            .placeholder(R.drawable.placeholder_cover)
            .error(R.drawable.error_cover)
            .apply(ImageOptions.centerCropTransform()).into(
                binding.book1Cover,
            )
        binding.book1Name.text = book.name
        // The category line shows the subclass text as it is, even when it is blank.
        binding.book1Category.text = book.subClass

        binding.bookTag.text = book.tag
        // An empty tag hides the label, so no empty badge is left from an earlier bind.
        binding.bookTag.isVisible = book.tag.isNotEmpty()
        // The listener is reset on every bind so it reports the props of the current bind.
        setOnClickListener {
            clickListener?.invoke(book, posId, titleAction, sensorData)
        }
    }

    @OnVisibilityStateChanged
    fun onVisibilityStateChanged(@VisibilityState.Visibility state: Int) {
        // Partial impressions report the card shown or hidden, full impressions the whole card.
        when (state) {
            VisibilityState.PARTIAL_IMPRESSION_VISIBLE -> visibleChangeListener?.invoke(true, sensorData)
            VisibilityState.PARTIAL_IMPRESSION_INVISIBLE -> visibleChangeListener?.invoke(false, sensorData)
            // UNFOCUSED_VISIBLE ends the full impression, and states that are not listed report
            // nothing.
            VisibilityState.FULL_IMPRESSION_VISIBLE -> fullVisibleChangeListener?.invoke(true, sensorData)
            VisibilityState.UNFOCUSED_VISIBLE -> fullVisibleChangeListener?.invoke(false, sensorData)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
