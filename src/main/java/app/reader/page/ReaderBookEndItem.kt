package app.reader.page

import reader.chapter.ListItem

/**
 * The row closing the book's last chapter (type 6).
 */
class ReaderBookEndItem : ListItem {
    var adapterPosition: Int = -1

    override fun getItemType(): Int = 6
}
