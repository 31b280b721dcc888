/*
 * Binds books into rows of a quick-adapter list. Each row gets the trimmed description, the name
 * and the category as text, and the cover image is loaded into the row's image view.
 */
package app.framework.common.ui.home.discount

import androidx.appcompat.widget.AppCompatImageView
import bc.Book
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import helper.Delays

class DiscountAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_home_more_book) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val book = item as Book
        holder
            .setText(R.id.home_item_book_desc, book.description.trim())
            .setText(R.id.home_item_book_name, book.name)
            .setText(R.id.home_item_book_category, book.category)
        (holder.getView<AppCompatImageView>(R.id.home_item_book_cover)).run {
            // The placeholder shows while the cover loads and default_cover shows if loading
            // fails, with a cross-fade once the bitmap arrives.
            Delays.with(context)
                .load(book.cover?.url)
                .apply(
                    RequestOptions().placeholder(R.drawable.place_holder_cover)
                        .error(R.drawable.default_cover)
                )
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(this)
        }
    }

    override fun getItemId(position: Int): Long {
        // Stable ids come from the book id; a missing item gives 0.
        val item = getItem(position) as Book?
        return item?.id ?: 0L
    }
}
