/*
 * Binds Book items into item_home_more_book rows: the trimmed description, the name, the category
 * and a cover loaded by Glide. Items are declared as Any but cast to Book, so any other item type
 * throws while binding. Item ids come from the book id.
 */
package app.framework.common.app.home.discount

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import app.model2.Book

class DiscountAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_home_more_book) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        val discountBook = item as Book
        holder.apply {
            setText(R.id.home_item_book_desc, discountBook.desc.trim())
                .setText(R.id.home_item_book_name, discountBook.name)
                .setText(R.id.home_item_book_category, discountBook.category)

            val v = getView<AppCompatImageView>(R.id.home_item_book_cover)
            Glide.with(v.context)
                .load(discountBook.cover?.url)
                .apply(RequestOptions().error(2131231458).placeholder(R.drawable.placeholder_portrait))
                .transition(
                    com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()
                )
                .into(v)
        }
    }

    /**
     * A null item, such as a position the adapter has no data for, gets id 0.
     */
    override fun getItemId(position: Int): Long = ((getItem(position) as Book?)?.id ?: 0).toLong()
}
