/*
 * Holds the list items for one chapter, and replaceData swaps the whole list in place.
 */
package reader.chapter

class ReaderChapterGroupData(val chapterId: Int) {
    val items = ArrayList<ListItem>()

    fun replaceData(newData: ArrayList<ListItem>) {
        items.clear()
        items.addAll(newData)
    }

    /**
     * Equality and hashCode use only chapterId, so two groups with different items still compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReaderChapterGroupData) return false
        return chapterId == other.chapterId
    }

    override fun hashCode(): Int = chapterId.hashCode()

    override fun toString(): String = "ReaderChapterGroupData(chapterId=$chapterId)"
}
