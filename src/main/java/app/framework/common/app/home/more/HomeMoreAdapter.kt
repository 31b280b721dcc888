/*
 * A BaseQuickAdapter that fills the more-book row layout from a Book: trimmed description, name
 * and category, plus a cover loaded by Glide with placeholder and error images.
 */
package app.framework.common.app.home.more

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import app.model2.Book
import image.ImageOptions

class HomeMoreAdapter : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_home_more_book) {

  override fun convert(helper: BaseViewHolder, item: Book) {
    helper.setText(R.id.home_item_book_desc, item.desc.trim())
      .setText(R.id.home_item_book_name, item.name)
      .setText(R.id.home_item_book_category, item.category)
    val view = helper.getView<AppCompatImageView>(R.id.home_item_book_cover)
    Glide.with(view.context)
      .load(item.cover?.url)
      .apply(RequestOptions().error(2131231458).placeholder(2131231088))
      .transition(ImageOptions.getImageOptions())
      .into(view)
  }

  /**
   * Uses the book id as the item id. A position with no item maps to 0.
   */
  override fun getItemId(position: Int): Long {
    return (getItem(position)?.id ?: 0).toLong()
  }

}
