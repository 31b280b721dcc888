/*
 * A full-width Epoxy row view that shows one book's cover, name, trimmed description and category,
 * and forwards clicks and impression changes to callbacks. Epoxy assigns the book and sensorData
 * props and the two callbacks, then calls bindBook, so both lateinit props must be set before
 * binding runs. Clicks and visibility changes both report the same sensorData, so analytics can
 * match clicks with impressions for a row.
 */
package app.framework.common.app.home.more

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.framework.common.app.home.ItemSensorData
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnVisibilityStateChanged
import com.airbnb.epoxy.VisibilityState
import com.bumptech.glide.Glide
import com.tibok.app.R
import app.ui.binding.HomeItemBookBinding
import app.model2.Book
import image.ImageOptions

@SuppressLint("ViewConstructor")
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class BookMoreListItem(context: Context) : FrameLayout(context, null, 0) {

  companion object {
    const val DEFAULT_VALUE = 0
  }

  /**
   * Inflated and added as a child on first access, so the first bindBook builds the row and later
   * binds reuse it.
   */
  private val binding by lazy {
    val view = LayoutInflater.from(context).inflate(R.layout.item_home_more_book, this, false)
    addView(view)
    HomeItemBookBinding.bind(view)
  }
  @set:ModelProp
  lateinit var book: Book
  @set:ModelProp
  lateinit var sensorData: ItemSensorData
  @set:CallbackProp
  var clickListener: ((book: Book, sensorData: ItemSensorData) -> Unit)? = null
  @set:CallbackProp
  var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

  @AfterPropsSet
  fun bindBook() {
    Glide.with(binding.homeItemBookCover)
      .load(book.cover?.url ?: "")
      .placeholder(2131231088)
      .error(2131231458)
      .transition(ImageOptions.getImageOptions())
      .into(binding.homeItemBookCover)
    binding.homeItemBookName.text = book.name
    binding.homeItemBookDesc.text = book.desc.trim()
    binding.homeItemBookCategory.text = book.category
    // The lambda reads clickListener when the click happens, so a callback that Epoxy replaces
    // after binding still takes effect.
    binding.root.setOnClickListener {
      clickListener?.invoke(book, sensorData)
    }
  }

  /** Partial impressions (75 % on this screen) start and stop the book's show timer. */
  @OnVisibilityStateChanged
  fun onVisibilityStateChanged(@VisibilityState.Visibility visibilityState: Int) {
    when (visibilityState) {
      VisibilityState.PARTIAL_IMPRESSION_VISIBLE -> visibleChangeListener?.invoke(true, sensorData)
      VisibilityState.PARTIAL_IMPRESSION_INVISIBLE -> visibleChangeListener?.invoke(false, sensorData)
    }
  }

}
