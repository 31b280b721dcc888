/*
 * List adapter for books by the same author. Each row shows the name, score and category, and
 * loads the cover with Glide.
 */
package app.framework.common.ui.reader_group.sameauthor

import com.bumptech.glide.request.RequestOptions
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import helper.Delays
import app.model2.SearchBook as BookItem

class SameAuthorAdapter : BaseQuickAdapter<BookItem, BaseViewHolder>(R.layout.author_other_item_book) {

    override fun convert(holder: BaseViewHolder, item: BookItem) {
        holder.setText(R.id.store_item_book_name, item.name)
            .setText(R.id.store_item_book_score, item.score.toString())
            .setText(R.id.store_item_book_category, item.category)
        // The score view's visibility depends on whether the score is above zero.
        holder.setGone(R.id.store_item_book_score, item.score > 0.0f)
        val cover = holder.getView<AppCompatImageView>(R.id.store_item_book_cover)
        // A null cover URL still goes through the request. The placeholder shows while loading,
        // the default cover replaces it on failure, and a cross-fade runs on success.
        Delays.requestManager(cover.context).load(item.cover?.url)
            .apply(
                RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(cover)
    }

    /**
     * Uses the book id as the item id, falling back to 0 when no id is available for that
     * position.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.id?.toLong() ?: 0
    }
}
