/*
 * Reader list entry carrying a book's intro text for one page, reported as item type 3. Equality
 * and hash cover intro, page, adapterPosition, isLastPage and totalPages, so the same content at a
 * different position compares unequal.
 */
package app.reader.page

import reader.chapter.ListItem
import model.BookPage

class PageBookIntroItem(val intro:String,val page:BookPage,val isLastPage:Boolean,val totalPages:Int): ListItem {
    var adapterPosition:Int=-1
    /**
     * Derived once from the page index at construction and left out of equals; a page with index 0
     * marks the first page.
     */
    val isFirstPage=page.index==0
    override fun equals(other: Any?): Boolean {
        if(this===other) return true
        if(other !is PageBookIntroItem) return false
        if(intro!=other.intro) return false
        if(page!=other.page) return false
        if(adapterPosition!=other.adapterPosition) return false
        if(isLastPage!=other.isLastPage) return false
        if(totalPages!=other.totalPages) return false
        return true
    }

    override fun hashCode(): Int {
        var result = intro.hashCode()
        result =result * 31 + page.hashCode()
        result = result * 31 + adapterPosition.hashCode()
        result= result * 31 + isLastPage.hashCode()
        result= result * 31 + totalPages.hashCode()
        return result
    }

    override fun toString(): String {
        return "PageBookIntroDataItem(intro=$intro, page=$page, adapterPosition=$adapterPosition, isLastPage=$isLastPage, totalPages=$totalPages)"
    }

    override fun getItemType(): Int {
        return 3
    }
}
