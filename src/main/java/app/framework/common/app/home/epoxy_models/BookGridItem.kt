/*
 * An Epoxy model view that shows a book card spanning the parent's width. The grid layout is
 * inflated and attached on the first bindBook call, which runs after Epoxy has set every prop and
 * fills cover, title, tag, view count and category from the book. A click hands the book with
 * posId, titleAction and sensorData to clickListener. Visibility events go to two callbacks:
 * partial impressions to visibleChangeListener and full impressions to fullVisibleChangeListener.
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
import app.ui.binding.StoreItemBookGridBinding
import image.ImageOptions
import app.model2.Book

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class BookGridItem(context: Context) : FrameLayout(context) {

  /** The card's place in its block; the feed's item decoration picks the card's column from it. */
  @set:ModelProp
  var realPos: Int = 0

  @set:ModelProp
  lateinit var book: Book
  @set:CallbackProp
  var clickListener: BookClickListener? = null
  @set:CallbackProp
  var visibleChangeListener: ((visible: Boolean, data: ItemSensorData) -> Unit)? = null
  @set:CallbackProp
  var fullVisibleChangeListener: ((visible: Boolean, data: ItemSensorData) -> Unit)? = null
  @set:ModelProp
  lateinit var posId: String
  @set:ModelProp
  lateinit var titleAction: String
  @set:ModelProp
  lateinit var sensorData: ItemSensorData

  /**
   * attachToRoot true adds the inflated layout to this frame, so the lazy value must be read only
   * once to avoid adding a second copy.
   */
  private val binding by lazy { StoreItemBookGridBinding.inflate(LayoutInflater.from(context), this, true) }

  @AfterPropsSet
  fun bindBook() {
    binding.run {
      Glide.with(cover)
        .load(book.cover?.url ?: "")
        .placeholder(R.drawable.cover_default)
        .error(R.drawable.cover_empty)
        .apply(ImageOptions.defaultOptions())
        .into(cover)
      name.text = book.title
      bookTag.text = book.tag
      // Only an empty tag is hidden; unlike BookChannelFreeItem, a tag of only spaces still shows
      // an empty-looking label.
      bookTag.isVisible = book.tag.isNotEmpty()

      totalPv.totalPv.text = book.totalPvText
      // A count of exactly 10000 stays hidden; 10001 shows.
      totalPv.totalPv.isVisible = book.totalPv > 10000

      category.text = book.category
    }
    setOnClickListener {
      // The lateinit props are read at click time, so they must be set before the first click.
      clickListener?.invoke(book, posId, titleAction, sensorData)
    }
  }

  @OnVisibilityStateChanged
  fun onVisibilityStateChanged(@VisibilityState.Visibility state: Int) {
    // Partial impressions report the card shown or hidden, full impressions the whole card.
    when (state) {
      VisibilityState.PARTIAL_IMPRESSION_VISIBLE -> visibleChangeListener?.invoke(true, sensorData)
      VisibilityState.PARTIAL_IMPRESSION_INVISIBLE -> visibleChangeListener?.invoke(false, sensorData)
      VisibilityState.FULL_IMPRESSION_VISIBLE -> fullVisibleChangeListener?.invoke(true, sensorData)
      // The full-impression callback turns false on the unfocused state, not on a separate
      // full-impression-invisible state.
      VisibilityState.UNFOCUSED_VISIBLE -> fullVisibleChangeListener?.invoke(false, sensorData)
    }
  }

  companion object {
    const val viewType = 0
  }
}
