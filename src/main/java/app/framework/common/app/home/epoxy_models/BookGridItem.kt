package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.framework.common.app.home.ItemSensorData
import callback.BookClickListener
import com.bumptech.glide.Glide
import com.tibok.app.R
import databinding.StoreItemBookGridBinding
import image.ImageOptions
import app.model2.Book

class BookGridItem(context: Context) : FrameLayout(context) {

  /**
   * Must be set before bindBook, or it throws UninitializedPropertyAccessException.
   */
  lateinit var book: Book
  var listener: BookClickListener? = null
  var visibleChangeListener: ((visible: Boolean, data: ItemSensorData) -> Unit)? = null
  var fullVisibleChangeListener: ((visible: Boolean, data: ItemSensorData) -> Unit)? = null
  lateinit var posId: String
  lateinit var titleAction: String
  lateinit var sensorData: ItemSensorData

  /**
   * Inflated and attached on the first bindBook call, then reused on every rebind.
   */
  private val binding by lazy { StoreItemBookGridBinding.inflate(LayoutInflater.from(context), this, true) }

  fun bindBook() {
    binding.run {
      Glide.with(cover)
        .load(book.cover?.url ?: "")
        .g(R.drawable.cover_default)
        .n(R.drawable.cover_empty)
        .L(ImageOptions.defaultOptions())
        .into(cover)
      name.text = book.title
      bookTag.text = book.tag
      // isNotEmpty is used here, unlike isNotBlank elsewhere, so a tag of only spaces is still
      // shown.
      bookTag.isVisible = book.tag.isNotEmpty()

      totalPv.tvTotalPv.text = book.totalPvText
      // Shown only above 10000; a count of exactly 10000 stays hidden.
      totalPv.tvTotalPv.isVisible = book.totalPv > 10000

      category.text = book.category
    }
    setOnClickListener {
      listener?.onBookClick(book)
    }
  }

  companion object {
    const val viewType = 0
  }
}
