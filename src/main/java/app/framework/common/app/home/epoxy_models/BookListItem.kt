package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.framework.common.app.home.ItemSensorData
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.tibok.app.R
import app.ui.binding.BookItemDetailBinding
import app.ui.binding.RecommendTagItemBinding
import app.ui.binding.SubClassItemBinding
import image.ImageOptions
import listener.BookClickListener
import app.model2.Book

class BookListItem
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context, null, 0) {

    lateinit var book: Book

    var hideDivider: Boolean = false

    lateinit var posId: String

    lateinit var titleAction: String

    lateinit var sensorData: ItemSensorData

    var visibleChangeListener: ((pos: Boolean, data: ItemSensorData) -> Unit)? = null

    var fullVisibleChangeListener: ((pos: Boolean, data: ItemSensorData) -> Unit)? = null

    var listener: BookClickListener? = null

    var tagListener: ((tag: String, title: String) -> Unit)? = null

    // Inflated and attached on first access, so the view stays empty until bindData runs.
    private val binding: BookItemDetailBinding by lazy {
        BookItemDetailBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.store_item_book_list, this, false).also {
                    this.addView(it)
                },
        )
    }

    // Rebinds every child from the current book. book must be set first; posId and titleAction
    // must be set before a click or tag tap.
    fun bindData() {
        if (book.isStore) {
            binding.storeItemBookCoverLayout.isVisible = true
            binding.totalPv.isVisible = false
            Glide.with(binding.cover).load(book.cover?.url ?: "")
                .placeholder(R.drawable.placeholder_cover)
                .error(R.drawable.error_cover)
                .apply(ImageOptions.centerCropTransform()).into(
                    binding.cover,
                )
        } else {
            binding.storeItemBookCoverLayout.isVisible = false
            // Shown only above 10000, so a count of exactly 10000 stays hidden.
            binding.totalPv.isVisible = book.totalPv > 10000
            binding.totalPv.text = book.totalPvText
        }
        binding.itemDivider.isVisible = hideDivider.not()
        binding.name.text = book.name

        // Newlines are stripped so the description wraps as one paragraph.
        binding.description.text = book.description.replace("\n", "")
        binding.pvSection.tvTotalPv.text = book.totalPvText
        binding.pvSection.tvTotalPv.isVisible = book.totalPv > 10000

        // The view is rebound in place, so old chips are cleared; without this, tags from earlier
        // books would pile up.
        binding.tagLayout.removeAllViews()

        if (book.subClass.isNotBlank()) {
            val subclassItemBinding = SubClassItemBinding.bind(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_reader_subclass, this, false),
            ).apply {
                subclass.text = book.subClass
                subClassLine.isVisible = book.tags.isNotEmpty()
            }
            binding.tagLayout.addView(subclassItemBinding.root)
        }

        // An empty tags string still splits into one empty entry, so a blank chip is added.
        val tagList = book.tags.split(",")
        tagList.forEach { tag ->
            val recommendItemBinding = RecommendTagItemBinding.bind(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_recommend_tag, this, false),
            ).apply {
                this.tag.text = d_2.j(tag)
                // The chip shows the converted text but keeps the raw tag as its view tag.
                this.tag.tag = tag
            }
            binding.tagLayout.addView(recommendItemBinding.root)
        }

        // A tap position with no tagList entry is ignored rather than throwing.
        binding.tagLayout.setItemClickListener {
            tagList.getOrNull(it)?.let { it1 ->
                tagListener?.invoke(it1, titleAction)
            }
        }

        binding.description.setExpandClickListener {
            listener?.onClick(book, posId, titleAction)
        }
        setOnClickListener {
            listener?.onClick(book, posId, titleAction)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
