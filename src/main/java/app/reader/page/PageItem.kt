/*
 * Reader list entry for one page of chapter text, reported as item type 0. It carries the chapter
 * id, the page content, the title and its titleLines, the page index, the total page count and the
 * BookPage itself.
 */
package app.reader.page

import reader.chapter.ListItem
import model.BookPage

class PageItem(val chapterId:Int,val content:String,val title:String,val pageIndex:Int,val pageTotalSize:Int,val titleLines: List<String>,val page: BookPage
): ListItem {
    /**
     * Starts at -1; like every other property it takes part in equals and hashCode, so two pages
     * with identical text but different positions are unequal.
     */
    var adapterPosition:Int= -1
    override fun equals(other: Any?): Boolean {
        if(this===other) return true
        if(other !is PageItem) return false
        if(chapterId!=other.chapterId) return false
        if(content!=other.content) return false
        if(title!=other.title)return false
        if(pageIndex!=other.pageIndex)return false
        if(pageTotalSize!=other.pageTotalSize)return false
        if(titleLines!=other.titleLines)return false
        if(page!=other.page)return false
        if(adapterPosition!=other.adapterPosition)return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each property in declaration order with multiplier 31, covering the same fields
        // that equals compares.
        var result = chapterId.hashCode()
        result=result*31+content.hashCode()
        result=result*31+title.hashCode()
        result=result*31+pageIndex.hashCode()
        result=result*31+pageTotalSize.hashCode()
        result=result*31+titleLines.hashCode()
        result=result*31+page.hashCode()
        result=result*31+adapterPosition.hashCode()
        return result
    }

    override fun toString(): String {
        return "PageDataItem(chapterId=$chapterId, content=$content, title=$title, pageIndex=$pageIndex, pageTotalSize=$pageTotalSize, titleLines=$titleLines, page=$page, adapterPosition=$adapterPosition)"
    }

    override fun getItemType(): Int {
        return 0
    }


}
