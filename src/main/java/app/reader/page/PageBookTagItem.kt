/*
 * Reader list entry pairing a subClass label with a tag list, reported as item type 2.
 */
package app.reader.page

import reader.chapter.ListItem

class PageBookTagItem(val subClass:String,val tags:List<String>):ListItem {
    /**
     * Defaults to 1 and joins equals and hashCode with subClass and tags; tags compare by list
     * contents, so equal strings in the same order match.
     */
    var adapterPosition:Int = 1
    override fun equals(other: Any?): Boolean {
        if(this===other) return true
        if(other !is PageBookTagItem) return false
        if(subClass!=other.subClass) return false
        if(tags!=other.tags)return false
        if(adapterPosition!=other.adapterPosition) return false
        return true
    }

    override fun hashCode(): Int {
        var result = subClass.hashCode()
        result=result*31+tags.hashCode()
        result=result*31+adapterPosition.hashCode()
        return result
    }

    override fun toString(): String {
        return "PageBookTagDataItem(subClass=$subClass, tags=$tags, adapterPosition=$adapterPosition)"
    }

    override fun getItemType(): Int {
        return 2
    }


}
