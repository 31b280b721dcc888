/*
 * Binds each Book to a grid cell: Glide loads its cover with a crossfade, and the cell's two texts
 * come straight from the book's name and category.
 */
package app.framework.common.view.actiondialog

import androidx.appcompat.widget.AppCompatImageView
import app.model2.Book
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R

/** The book rows of ActionDialogType4 (cover, name, category); an item's id is its book id. */
class ExitDialogUserActionPopActionDetailAdapter :
    BaseQuickAdapter<Book, BaseViewHolder>(R.layout.dialog_recommend_grid_lite) {
    override fun convert(helper: BaseViewHolder, book: Book) {
        // A placeholder shows while the cover loads and default_cover replaces it if loading
        // fails; the book must have a cover, since a null one throws here.
        Glide
            .with(helper.itemView.context)
            .load(book.cover!!.url)
            .apply(
                RequestOptions
                    .placeholderOf(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(helper.getView<AppCompatImageView>(R.id.dialog_item_book_cover))
        helper
            .setText(R.id.dialog_item_book_name, book.name)
            .setText(R.id.dialog_item_book_category, book.category)
    }

    override fun getItemId(position: Int): Long {
        // The position must lie within the data; the book id becomes the row's id, so one book
        // keeps the same id wherever it moves.
        return getItem(position)!!.id.toLong()
    }
}
