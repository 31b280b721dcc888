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
import app.model2.Book

class BookListLiteItem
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

    // Inflated and attached on first access, so nothing shows before the first bindData call.
    private val binding: BookItemBinding2 by lazy {
        BookItemBinding2.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.store_item_book_list_lite, this, false).also {
                    this.addView(it)
                },
        )
    }

    // book must be set before this call; posId and titleAction before a click. A null cover URL is
    // passed as an empty string.
    fun bindData() {
        Glide.with(binding.cover).load(book.cover?.url ?: "")
            .placeholder(R.drawable.placeholder_cover)
            .error(R.drawable.error_cover)
            .apply(ImageOptions.centerCropTransform()).into(
                binding.cover,
            )
        binding.name.text = book.name
        binding.category.text = book.subClass

        binding.bookTag.text = book.tag
        // An empty tag hides the label instead of leaving a blank badge.
        binding.bookTag.isVisible = book.tag.isNotEmpty()
        // Set on every bind so a click always reports the book bound last.
        setOnClickListener {
            listener?.onClick(book, posId, titleAction)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
