package app.framework.common.app.home.more

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.framework.common.app.home.ItemSensorData
import bd.PurchaseVisibleListener
import com.bumptech.glide.Glide
import com.tibok.app.R
import app.ui.binding.HomeItemBookBinding
import app.model2.Book
import w3.ImageOptions

@SuppressLint("ViewConstructor")
class BookMoreListItem(context: Context) : FrameLayout(context, null, 0) {

  companion object {
    const val DEFAULT_VALUE = 0
  }

  /**
   * Inflated on first access, so the layout is added as a child once, on the first bindBook call.
   */
  private val binding by lazy {
    val view = LayoutInflater.from(context).inflate(R.layout.item_home_more_book, this, false)
    addView(view)
    HomeItemBookBinding.bind(view)
  }
  lateinit var book: Book
  lateinit var sensorData: ItemSensorData
  var listener: ((book: Book, sensorData: ItemSensorData) -> Unit)? = null
  var visibleChangeListener: PurchaseVisibleListener? = null

  /**
   * book and sensorData must be set before this call, or the lateinit read throws. The click
   * handler reads them at click time, so later reassignment changes what gets reported.
   */
  fun bindBook() {
    // A null cover becomes an empty string, so Glide always gets a non-null model.
    Glide.with(binding.cover)
      .load(book.cover?.url ?: "")
      .g(2131231088)
      .n(2131231458)
      .L(ImageOptions.getImageOptions())
      .into(binding.cover)
    binding.name.text = book.name
    binding.desc.text = book.desc.trim()
    binding.category.text = book.category
    binding.root.setOnClickListener {
      listener?.invoke(book, sensorData)
    }
  }

}
