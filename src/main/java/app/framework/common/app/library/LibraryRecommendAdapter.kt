/*
 * Binds each Book to an item_library_recommend row. Title, description and category go into text
 * views, and the cover is loaded with Glide using placeholder and error drawables and the shared
 * transition from ImageOptions. getItemId turns the book's id into a Long for the row id.
 */
package app.framework.common.app.library

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import image.ImageOptions
import app.model2.Book

class LibraryRecommendAdapter :
    BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_library_recommend) {

    override fun convert(helper: BaseViewHolder, item: Book) {
        helper.setText(R.id.book_item_title, item.title)
            .setText(R.id.book_item_desc, item.description)
            .setText(R.id.book_item_category, item.category)

        // A null cover or a null url becomes an empty string, so Glide is never given a null
        // model.
        Glide.with(mContext)
            .load(item.cover?.url ?: "")
            .apply(
                RequestOptions().placeholder(2131231458)
                    .error(2131231088)
            )
            .transition(ImageOptions.transitionOptions())
            .into(helper.getView<ImageView>(R.id.book_item_cover))
    }

    override fun getItemId(position: Int): Long {
        // If getItem returns null or the book has no id, the row id is 0, so all such rows share
        // that id.
        return getItem(position)?.id?.toLong() ?: 0L
    }
}
