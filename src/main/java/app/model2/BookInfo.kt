package app.model2

/**
 * A shelf entry as the library shows it. Grade books (not on the shelf) carry bookId -1 and are
 * told apart by key.
 * @property readStatus 更新状态
 * @property chapterName 最新章节名
 * @property key 书架条目标识
 * @property folder 所在文件夹
 * @property recommendType 推荐类型，-1 表示非推荐
 */
data class BookInfo(
    val sectionId: Int,
    val lastChapterId: Int,
    val favTime: Long,
    val readStatus: Int,
    val status: Int,
    val chapterName: String,
    val chapterCount: Int,
    val cover: BookCover?,
    val badgeText: String,
    val badgeColor: String,
    val key: String,
    val bookId: Int,
    val folder: String,
    val id: Int,
    val bookName: String,
    val authorName: String,
    val score: Float,
    val order: Float,
    val top: Int,
    val readTime: Long,
    val syncState: Boolean,
    val type: String,
    val recommendType: Int = -1
) {
    val bookKey: String get() = key
}
