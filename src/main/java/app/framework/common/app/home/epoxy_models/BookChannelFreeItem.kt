package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.framework.common.app.home.ItemSensorData
import callback.BookClickListener
import com.bumptech.glide.Glide
import com.tibok.app.R
import app.ui.binding.RankingBookItemBinding
import image.ImageOptions
import app.model2.Book

class BookChannelFreeItem(context: Context) : FrameLayout (context) {

    companion object {
        const val viewType = 0
    }

    /**
     * book must be assigned before bindBook runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var book: Book
    var listener: BookClickListener? = null
    var visibleChangeListener: ((visible: Boolean, data: ItemSensorData) -> Unit)? = null
    lateinit var posId: String
    lateinit var titleAction: String
    lateinit var sensorData: ItemSensorData

    /**
     * The view stays empty until the first bindBook call inflates and attaches the layout; later
     * calls reuse the same views.
     */
    private val binding by lazy {
        RankingBookItemBinding.inflate(LayoutInflater.from(context), this, true).apply {
            // The item takes 24% of the screen width.
            val params = root.layoutParams
            // On a 1080 px wide screen this gives 259 px, because 259.2 is truncated.
            params.width = (context.resources.displayMetrics.widthPixels * 0.24f).toInt()
            root.layoutParams = params
        }
    }


    fun bindBook() {
        binding.run {
            Glide.with(bookCover)
                .load(book.cover?.url)
                .g(R.drawable.cover_default)
                .n(R.drawable.cover_empty)
                .L(ImageOptions.defaultOptions())
                .into(bookCover)
            bookTitle.text = book.title
            // A tag made only of spaces counts as blank and stays hidden.
            addOnIcon.isVisible = book.tag.isNotBlank()
            addOnIcon.text = book.tag
            totalPv.tvTotalPv.text = book.totalPvText
            // Exactly 10000 views still hides the count; 10001 shows it.
            totalPv.tvTotalPv.isVisible = book.totalPv > 10000
            categoryName.text = book.category
        }
        // book and listener are read when the click happens, so the newest values apply; a null
        // listener ignores clicks.
        setOnClickListener {
            listener?.onBookClick(book)
        }
    }
}
