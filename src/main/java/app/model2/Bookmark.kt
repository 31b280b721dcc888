package app.model2

/**
 * A reader bookmark. The bookmark list shows title, desc and time.
 * @property markDesc 书签摘要
 */
data class Bookmark(
    val serverId: Int,
    val bookId: Int,
    val chapterId: Int,
    val chapterPosition: Int,
    val indexPosition: Int,
    val chapterTitle: String,
    val markDesc: String,
    val createTime: Long,
    val updateTime: Long
) {
    val title: String get() = chapterTitle
    val desc: String get() = markDesc
    val time: Long get() = createTime
}
