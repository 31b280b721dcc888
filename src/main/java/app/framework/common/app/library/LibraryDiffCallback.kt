/*
 * DiffUtil callback that compares two snapshots of shelf entries. Entries are the same item when
 * their book keys match. Their contents match when index position, book id, sub-list size, update
 * flag, cover and title are all equal. When both sides have book id 0, local path and the read
 * status of each sub-entry are compared as well. getChangePayload then tells a partial rebind
 * which field changed.
 */
package app.framework.common.app.library

import androidx.recyclerview.widget.DiffUtil
import app.model2.ExtendBookShelf

class LibraryDiffCallback(
    private val mOldList: List<ExtendBookShelf>,
    private val mNewList: List<ExtendBookShelf>
) : DiffUtil.Callback() {

    override fun getOldListSize() = mOldList.size
    override fun getNewListSize() = mNewList.size

    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
        return mOldList[oldPos].bookShelf.bookKey == mNewList[newPos].bookShelf.bookKey
    }

    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
        val oldEx = mOldList[oldPos]
        val newEx = mNewList[newPos]
        val oldBook = oldEx.bookShelf
        val newBook = newEx.bookShelf

        var same = oldEx.indexPosition == newEx.indexPosition &&
                oldBook.bookId == newBook.bookId &&
                oldEx.list.size == newEx.list.size &&
                oldBook.updated == newBook.updated &&
                oldBook.cover == newBook.cover &&
                oldBook.title == newBook.title

        // Local path counts only when both ids are 0; a pair with one id 0 and one non-zero
        // already differs on bookId.
        if (oldBook.bookId == 0 && newBook.bookId == 0) {
            same = same && (oldBook.localPath == newBook.localPath)
        }

        // The sub-lists are walked only when their sizes match, which keeps newEx.list[i] in
        // range. Read status is compared position by position, so reordered sub-entries count as
        // changed.
        if (oldEx.list.size == newEx.list.size &&
            (oldBook.bookId == 0 && newBook.bookId == 0)) {
            for ((i, oldSub) in oldEx.list.withIndex()) {
                val newSub = newEx.list[i]
                if (oldSub.bookShelf.readStatus != newSub.bookShelf.readStatus) {
                    same = false
                }
            }
        }

        return same
    }

    override fun getChangePayload(oldPos: Int, newPos: Int): Any? {
        val oldBook = mOldList[oldPos].bookShelf
        val newBook = mNewList[newPos].bookShelf

        // 2: local file path changed, 3: update flag changed
        if (oldBook.bookId == 0 && newBook.bookId == 0) {
            if (oldBook.localPath != newBook.localPath) {
                return 2
            }
        }

        // If both the local path and the update flag changed, the path check above runs first, so
        // only 2 is returned.
        if (oldBook.updated != newBook.updated) {
            return 3
        }

        // A null payload makes the adapter fully rebind the changed item, for example when only
        // the title or cover changed.
        return null
    }
}
