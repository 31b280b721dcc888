/*
 * Renders one book as a full-width feed card. Epoxy sets the annotated props and callbacks, then
 * calls bindData, which fills a layout that is inflated only once, the first time binding is read.
 * Store books show a cover image and other books show a view count in its place. Below these come
 * the name, the description flattened to one line, and a row of chips built from the subclass and
 * the comma-separated tags. Clicks on the card or on the description's expand control go to
 * clickListener, and clicks on tag chips go to tagListener. Epoxy visibility changes go to the two
 * impression listeners along with sensorData.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.framework.common.app.home.ItemSensorData
import com.bumptech.glide.Glide
import com.bumptech.glide.formatTag
import com.tibok.app.R
import app.ui.binding.BookItemDetailBinding
import app.ui.binding.RecommendTagItemBinding
import app.ui.binding.SubClassItemBinding
import image.ImageOptions
import listener.BookClickListener
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnVisibilityStateChanged
import com.airbnb.epoxy.VisibilityState
import app.model2.Book

/**
 * Epoxy generates a model class for this view and lays it out at full width and wrap-content
 * height.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class BookListItem
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context, null, 0) {
    /** The card's place in its block; the feed's item decoration picks the card's column from it. */
    @set:ModelProp
    var realPos: Int = 0


    // Like posId, titleAction and sensorData, this is lateinit, so bindData throws if Epoxy has
    // not set it first.
    @set:ModelProp
    lateinit var book: Book

    // When true, the bottom divider is hidden; by default it is shown.
    @set:ModelProp
    var hideDivider: Boolean = false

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

    @set:CallbackProp
    var tagListener: ((tag: String, title: String) -> Unit)? = null

    // On first access this inflates the layout without attaching it, then adds it as a child.
    // Later binds reuse the same views, so the layout is added once per view instance.
    private val binding: BookItemDetailBinding by lazy {
        BookItemDetailBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.store_item_book_list, this, false).also {
                    this.addView(it)
                },
        )
    }

    @AfterPropsSet
    fun bindData() {
        // Store books get a cover and hide the count; other books get the count and no cover.
        if (book.isStore) {
            binding.coverLayout.isVisible = true
            binding.totalPv.isVisible = false
            Glide.with(binding.cover).load(book.cover?.url ?: "")
                .placeholder(R.drawable.placeholder_cover)
                .error(R.drawable.error_cover)
                .apply(ImageOptions.centerCropTransform()).into(
                    binding.cover,
                )
        } else {
            binding.coverLayout.isVisible = false
            // The threshold is strict: 10000 hides the count and 10001 shows it.
            binding.totalPv.isVisible = book.totalPv > 10000
            binding.totalPv.text = book.totalPvText
        }
        binding.itemDivider.isVisible = hideDivider.not()
        binding.name.text = book.name

        // Line breaks are dropped with no space in their place, so "a\nb" shows as "ab".
        binding.description.text = book.description.replace("\n", "")
        // This second count in pvSection uses the same threshold no matter what isStore is, so a
        // non-store book can show both counts.
        binding.pvSection.totalPv.text = book.totalPvText
        binding.pvSection.totalPv.isVisible = book.totalPv > 10000

        // Recycled views still hold the previous book's chips, and without this step new chips
        // would be added after them.
        binding.bookTagLayout.removeAllViews()

        // The subclass chip is always the first child. Its separator line shows only when the tags
        // string is non-empty.
        if (book.subClass.isNotBlank()) {
            val subclassItemBinding = SubClassItemBinding.bind(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_reader_subclass, this, false),
            ).apply {
                subclass.text = book.subClass
                subClassLine.isVisible = book.tags.isNotEmpty()
            }
            binding.bookTagLayout.addView(subclassItemBinding.root)
        }

        // Empty entries from the split, such as from an empty tags string, get no chip.
        val tagList = book.tags.split(",").filter { it.isNotEmpty() }
        tagList.forEach { tag ->
            val recommendItemBinding = RecommendTagItemBinding.bind(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_recommend_tag, this, false),
            ).apply {
                // The chip displays the formatted text and keeps the raw tag string as the view's
                // tag.
                this.tag.text = formatTag(tag)
                this.tag.tag = tag
            }
            binding.bookTagLayout.addView(recommendItemBinding.root)
        }

        // When the subclass chip is present it takes child index 0, so click positions are shifted
        // back by one. For example, with a subclass and tags "a,b", position 2 maps to "b", and
        // position 0 maps to index -1, which getOrNull turns into null, so nothing is reported.
        val tagOffset = if (book.subClass.isNotBlank()) 1 else 0
        binding.bookTagLayout.setItemClickListener { _, _, it ->
            tagList.getOrNull(it - tagOffset)?.let { it1 ->
                tagListener?.invoke(it1, titleAction)
            }
        }

        // The description's expand control reports the same click as the card itself.
        binding.description.setExpandClickListener {
            clickListener?.invoke(book, posId, titleAction, sensorData)
        }
        // The listener is set again on every bind so that it captures the current book and
        // position props.
        setOnClickListener {
            clickListener?.invoke(book, posId, titleAction, sensorData)
        }
    }

    @OnVisibilityStateChanged
    fun onVisibilityStateChanged(@VisibilityState.Visibility state: Int) {
        // Partial impressions report the card shown or hidden, full impressions the whole card.
        when (state) {
            // Other states fall through the when and are not reported; UNFOCUSED_VISIBLE is the
            // state that ends a full impression.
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
