/*
 * Binds shelf entries into rows of two kinds. Entries whose bookId is -1 show a badge and no
 * checkbox. All others show reading progress and, in edit mode, a checkbox whose state comes from
 * selectedIds. Selection counts go out through selectionRelay. A row refresh with the UPDATE_CHECK
 * payload updates only its checkbox.
 */
package app.framework.common.app.library

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import selection.SelectionSet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import image.ImageOptions
import app.model2.ExtendBookShelf
import io.reactivex.subjects.BehaviorSubject

class LibrarySelectAdapter : BaseQuickAdapter<ExtendBookShelf, BaseViewHolder>(
    R.layout.item_library_book,
    ArrayList<ExtendBookShelf>()
) {

    companion object {
        const val UPDATE_CHECK = 0

    }

    /**
     * Read only while a row is bound, so after toggling it the rows must be rebound before
     * checkboxes appear or hide.
     */
    var editMode: Boolean = false


    /**
     * Holds the bookIds of checked rows; convert and convertPayloads test each row's bookId
     * against it.
     */
    val selectedIds: SelectionSet<Int> = SelectionSet(0)


    /** The number of selected books, published on every change. */
    val selectionRelay: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    val pendingIds = LinkedHashSet<Any>()

    /**
     * Indexes the backing list directly, so i must be within its bounds.
     */
    override fun getItem(i: Int): ExtendBookShelf {
      return  mData.get(i)
    }
   /**
    * Empties the selection, publishes a count of 0 and redraws every row so no checkbox stays
    * ticked.
    */
   fun clearSelection() {
        selectedIds.clear()
        selectionRelay.onNext(0)
        notifyDataSetChanged()
    }
    override fun convert(holder: BaseViewHolder, item: ExtendBookShelf): Unit {
        val shelf = item.bookShelf
        val bookId = shelf.bookId
        val coverImage = shelf.cover
        val bookName = shelf.bookName

        // A book id of -1 marks a recommended grade book, shown with a badge
        if (bookId == -1){
            holder.setText(R.id.history_item_book_name, bookName)
                .setGone(R.id.recommend_badge, true)
                .setText(R.id.recommend_badge, shelf.badgeText)
                .setGone(R.id.history_item_book_checkbox, false)


            Glide.with(mContext)
                .load(coverImage?.url)
                .apply(
                    RequestOptions()
                        .error(2131231458)
                        .placeholder(2131231088)
                )
                .apply(ImageOptions.defaults())
                .into(holder.getView<ImageView>(R.id.history_item_book_cover))
            // A blank badgeColor falls back to a fixed ARGB color string before parsing.
            holder.getView<TextView>(R.id.recommend_badge)
                .backgroundTintList = ColorStateList.valueOf(Color.parseColor(shelf.badgeColor.ifBlank { "#FFF0844A" }))
            // Returning here keeps the progress text and checkbox binding below from ever touching
            // a badge row.
            return
        }

        holder.setText(R.id.history_item_book_name, bookName)
            .setGone(R.id.recommend_badge, false)
            .setChecked(R.id.history_item_book_checkbox, selectedIds.contains(item.bookShelf.bookId))
            .setGone(R.id.history_item_book_checkbox, editMode)
            .setText(
                R.id.history_item_book_chapter,
                mContext.getString(R.string.read, item.progressText)
            )

        Glide.with(mContext)
            .load(coverImage?.url)
            .apply(
                RequestOptions()
                    .error(2131231458)
                    .placeholder(2131231088)
            )
            .apply(ImageOptions.defaults())
            .into(holder.getView<ImageView>(R.id.history_item_book_cover))
    }

    override fun convertPayloads(holder: BaseViewHolder, item: ExtendBookShelf, payloads: MutableList<Any>) {
        // Payloads other than UPDATE_CHECK are ignored, so other partial updates leave the row
        // unchanged.
        payloads.forEach { payload ->
            when (payload) {
                is Int -> when (payload) {
                    UPDATE_CHECK -> {
                        holder.setChecked(R.id.history_item_book_checkbox, selectedIds.contains(item.bookShelf.bookId))
                    }

                }
            }
        }
    }



}
