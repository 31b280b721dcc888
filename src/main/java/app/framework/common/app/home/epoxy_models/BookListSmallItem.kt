package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.framework.common.app.home.ItemSensorData
import com.bumptech.glide.Glide
import com.tibok.app.R
import app.ui.binding.BookItemBinding3
import image.ImageOptions
import listener.BookClickListener
import app.model2.Book

class BookListSmallItem
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context, null, 0) {

    lateinit var book: Book

    lateinit var posId: String

    lateinit var titleAction: String

    lateinit var sensorData: ItemSensorData

    var visibleChangeListener: ((pos: Boolean, data: ItemSensorData) -> Unit)? = null

    var fullVisibleChangeListener: ((pos: Boolean, data: ItemSensorData) -> Unit)? = null

    var listener: BookClickListener? = null

    // Inflated and attached on first access, so the view is empty until bindData runs.
    private val binding: BookItemBinding3 by lazy {
        BookItemBinding3.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.store_item_book_list_small, this, false).also {
                    this.addView(it)
                },
        )
    }

    // book must be set before this call; posId and titleAction before a click.
    fun bindData() {
        Glide.with(binding.storeItemBookCover).load(book.cover?.url ?: "")
            .placeholder(R.drawable.placeholder_cover)
            .error(R.drawable.error_cover)
            .apply(ImageOptions.centerCropTransform()).into(
                binding.storeItemBookCover,
            )
        binding.storeItemBookName.text = book.name
        binding.storeItemBookDesc.text = book.description
        binding.storeItemBookCategoryName.text = book.subClass
        binding.bookTag.text = book.tag
        // Scores of zero or below hide the badge, though its text is still set.
        binding.bookScore.isVisible = book.score > 0
        // One decimal in the default locale, so 4.56 shows as "4.6" and some locales use a comma.
        binding.bookScore.text = String.format("%.1f", book.score)
        binding.bookTag.isVisible = book.tag.isNotEmpty()
        binding.totalPv.tvTotalPv.text = book.totalPvText
        // Same rule as totalPv > 10000: 10000 hides, 10001 shows.
        binding.totalPv.tvTotalPv.isVisible = (book.totalPv <= 10000).not()

        setOnClickListener {
            listener?.onClick(book, posId, titleAction)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
