/*
 * Reader list entry holding only a book name, reported as item type 1.
 */
package app.reader.page

import reader.chapter.ListItem

class PageBookNameItem(val bookName:String): ListItem {
    /**
     * Defaults to 0, unlike the -1 of the intro item; equals and hashCode include it, so moving
     * the item changes its hash.
     */
    var adapterPosition:Int= 0
    override fun equals(other: Any?): Boolean {
        if(this===other) return true
        if(other !is PageBookNameItem) return false
        if(bookName!=other.bookName) return false
        if(adapterPosition!=other.adapterPosition) return false
        return true
    }

    override fun getItemType(): Int {
        return 1
    }


    override fun hashCode(): Int {
        var result = bookName.hashCode()
        result =result * 31 + adapterPosition.hashCode()
        return result
    }

    override fun toString(): String {
        return "PageBookNameDataItem(bookName=$bookName, adapterPosition=$adapterPosition)"
    }

}
