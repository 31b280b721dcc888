/*
 * Binds bookshelf entries into a grid as either a single book card or a folder card showing up to
 * four child covers, choosing the layout by whether the book id is 0. Selection, download and
 * edit-mode state sit in public fields that the bind methods read each time a row is drawn.
 * Callers change that state and then send an Int payload, which convertPayloads turns into a
 * partial refresh so the covers are not reloaded. clearSelection and moveItem change the data and
 * then send the matching notify call.
 */
package app.framework.common.ui.library

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.u_2
import androidx.core.graphics.drawable.DrawableCompat
import bc.BookshelfItem
import com.bumptech.glide.load.resource.bitmap.g_2
import com.bumptech.glide.request.e_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import helper.Delays
import io.reactivex.subjects.a_2
import n.d_2
import java.util.Collections

class LibrarySelectAdapter : BaseQuickAdapter<BookshelfItem, BaseViewHolder>(R.layout.item_library_grid, mutableListOf()) {
    @JvmField
    val selectedIds = d_2<Int>()
    @JvmField
    val selectionState = SelectionState<Int>(0)
    @JvmField
    val downloadIds = LinkedHashSet<Int>()
    @JvmField
    var editMode = false

    @SuppressLint("CheckResult")
    override fun convert(holder: BaseViewHolder, shelfItem: BookshelfItem) {
        val item = shelfItem.book
        // A book id of 0 marks the entry as a folder rather than a book.
        val isFolder = (item.bookId == 0)
        val isSelect = (item.bookId in selectedIds)
        val updated = item.updated

        if (isFolder) {
            holder.setGone(R.id.library_book_root, false)
            holder.setGone(R.id.library_folder_root, true)
            // All four cover slots are hidden before the loop, so a recycled view does not keep
            // slots visible from an earlier, larger folder.
            holder.setVisible(R.id.item_shelf_shadow_folder, editMode)
                    .setText(R.id.item_shelf_name_folder, item.folderName)
                    .setVisible(R.id.item_shelf_folder_cover1, false)
                    .setVisible(R.id.item_shelf_folder_cover2, false)
                    .setVisible(R.id.item_shelf_folder_cover3, false)
                    .setVisible(R.id.item_shelf_folder_cover4, false)
                    .setGone(R.id.tv_folder_select_count, shelfItem.selectedCount != 0)
                    .setText(R.id.tv_folder_select_count, shelfItem.selectedCount.toString())
                    .setGone(R.id.iv_updated_logo_folder, updated)
            // Only the first four children get a cover slot; any later children are skipped by the
            // when.
            shelfItem.children.forEachIndexed { index, bookShelfItem ->
                when (index) {
                    0 -> {
                        holder.setVisible(R.id.item_shelf_folder_cover1, true)
                        Delays.with(mContext).r(bookShelfItem.book.cover?.url)
                                .b((u_2.c(R.drawable.place_holder_cover) as e_2).m(R.drawable.default_cover))
                                .a0(g_2.c())
                                .N(holder.getView<ImageView>(R.id.item_shelf_folder_cover1))
                    }
                    1 -> {
                        holder.setVisible(R.id.item_shelf_folder_cover2, true)
                        Delays.with(mContext).r(bookShelfItem.book.cover?.url)
                                .b((u_2.c(R.drawable.place_holder_cover) as e_2).m(R.drawable.default_cover))
                                .a0(g_2.c())
                                .N(holder.getView<ImageView>(R.id.item_shelf_folder_cover2))
                    }
                    2 -> {
                        holder.setVisible(R.id.item_shelf_folder_cover3, true)
                        Delays.with(mContext).r(bookShelfItem.book.cover?.url)
                                .b((u_2.c(R.drawable.place_holder_cover) as e_2).m(R.drawable.default_cover))
                                .a0(g_2.c())
                                .N(holder.getView<ImageView>(R.id.item_shelf_folder_cover3))
                    }
                    3 -> {
                        holder.setVisible(R.id.item_shelf_folder_cover4, true)
                        Delays.with(mContext).r(bookShelfItem.book.cover?.url)
                                .b((u_2.c(R.drawable.place_holder_cover) as e_2).m(R.drawable.default_cover))
                                .a0(g_2.c())
                                .N(holder.getView<ImageView>(R.id.item_shelf_folder_cover4))
                    }
                }
            }
        } else {
            // setGone(id, true) shows the view and false hides it, so this flips the card to the
            // book layout.
            holder.setGone(R.id.library_book_root, true)
            holder.setGone(R.id.library_folder_root, false)
            holder.setText(R.id.item_shelf_name, item.bookName)
                    .setChecked(R.id.item_shelf_checkbox, isSelect)
                    .setVisible(R.id.item_shelf_shadow, editMode)
                    .setGone(R.id.iv_updated_logo, updated)
                    .setGone(R.id.red_dot, updated)
                    .setGone(R.id.iv_download, (item.bookId in downloadIds))
                    .setProgress(R.id.read_progress, if (shelfItem.readChapterTitle.isNullOrEmpty()) 0 else shelfItem.readChapterIndex + 1, item.chapterCount)

            val coverView: ImageView = holder.getView(R.id.item_shelf_cover)

            Delays.with(mContext).r(item.cover?.url)
                    .b((u_2.c(R.drawable.place_holder_cover) as e_2).m(R.drawable.default_cover))
                    .a0(g_2.c())
                    .N(coverView)

            val badge = item.badgeText

            // The badge appears only when the book is not updated and has badge text, so the
            // updated logo and the badge never show together.
            val showBadge = (updated.not() && badge.isNotEmpty())
            holder.setGone(R.id.badge, showBadge)

            if (showBadge) {
                holder.setText(R.id.badge, badge)
                // The background is wrapped and mutated before tinting so the color stays on this
                // view and is not shared with others using the same drawable; Color.parseColor
                // throws on a malformed badgeColor string.
                DrawableCompat.setTint(DrawableCompat.wrap(holder.getView<TextView>(R.id.badge).background).mutate(), Color.parseColor(item.badgeColor))
            }

        }
    }

    /**
     * Handles partial refreshes keyed by Int payloads and ignores any other payload type, so only
     * the affected views are updated and no cover is reloaded.
     */
    override fun convertPayloads(holder: BaseViewHolder, item: BookshelfItem, payloads: MutableList<Any>) {
        payloads.forEach {
            if (it is Int) {
                val shelf = item.book
                val isSelect = shelf.bookId in selectedIds

                when (it) {
                    0 -> // checked
                        holder.setChecked(R.id.item_shelf_checkbox, isSelect)
                    // Only folder cards show a select count; for book entries this payload does
                    // nothing.
                    1 ->    // select count
                    {
                        if (shelf.bookId == 0)
                            holder.setGone(R.id.tv_folder_select_count, item.selectedCount != 0)
                                    .setText(R.id.tv_folder_select_count, item.selectedCount.toString())
                    }
                    2 -> // folder text only
                    {
                        if (shelf.bookId == 0)
                            holder.setText(R.id.item_shelf_name_folder, shelf.folderName)
                    }
                    // Sent by clearSelection; updates both shadow overlays, the checkbox and the
                    // folder count in one pass.
                    4 -> // edit mode and selection state
                    {
                        holder.setVisible(R.id.item_shelf_shadow, editMode)
                        holder.setVisible(R.id.item_shelf_shadow_folder, editMode)
                        holder.setChecked(R.id.item_shelf_checkbox, shelf.bookId in selectedIds)
                        if (shelf.bookId == 0)
                            holder.setGone(R.id.tv_folder_select_count, item.selectedCount != 0)
                                    .setText(R.id.tv_folder_select_count, item.selectedCount.toString())
                    }
                    // Repeats the updated-logo and badge logic from convert so the two stay the
                    // same.
                    3 -> // updated logo
                    {
                        val f = (shelf.bookId == 0)
                        val u = shelf.updated
                        if (f)
                            holder.setGone(R.id.iv_updated_logo_folder, u)
                        else {
                            holder.setGone(R.id.iv_updated_logo, u)
                                    .setGone(R.id.red_dot, u)
                            val badge = shelf.badgeText
                            val showBadge = (u.not() && badge.isNotEmpty())
                            holder.setGone(R.id.badge, showBadge)

                            if (showBadge) {
                                holder.setText(R.id.badge, badge)
                                DrawableCompat.setTint(DrawableCompat.wrap(holder.getView<TextView>(R.id.badge).background).mutate(), Color.parseColor(shelf.badgeColor))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The value field is the constructor argument cast to T without a check, so it holds 0 when T
     * is Int as in selectionState.
     */
    inner class SelectionState<T>(initial: Int?) {
        @JvmField
        val subject = a_2<T>()
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val value: T = initial as T
    }

    /**
     * Clears the selected ids, emits 0 to the selection subject and resets every folder count
     * before redrawing all rows with payload 4.
     */
    fun clearSelection() {
        this.selectedIds.clear()
        selectionState.subject.onNext(0)

        data.forEach { it.selectedCount = 0 }
        notifyItemRangeChanged(0, itemCount, 4)
    }

    /**
     * Indexes mData directly, so an index outside the list throws.
     */
    override fun getItem(index: Int): BookshelfItem = mData[index]

    /**
     * Moves one item by repeated swaps with its neighbour: from 1 to 3 swaps (1,2) then (2,3), so
     * the item lands at 3 and the items that were at 2 and 3 move to 1 and 2.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(this.mData, i, i + 1)
            }
        } else {
            // Moving up the list walks downward: from 3 to 1 swaps (3,2) then (2,1).
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(this.mData, i, i - 1)
            }
        }
        // A single move notification matches the net effect of the swaps.
        notifyItemMoved(fromPosition, toPosition)
    }
}
