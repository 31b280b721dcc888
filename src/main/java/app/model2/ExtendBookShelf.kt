package app.model2

/**
 * 展示的书籍
 * @property chapterId 章节id
 * @property chapterPosition 章节序号
 * @property chapterTitle 章节标题
 * @property indexPosition 进度相关
 * @property readTime 阅读时间
 * @property favorite 是否收藏
 * @property autoSubscribe 订阅相关
 * @property favTime 收藏时间
 */
data class ExtendBookShelf constructor(
    val bookShelf: BookInfo,
    val chapterId: Int,
    val chapterPosition: Int,
    val indexPosition: Int,
    val chapterTitle: String?,
    val readTime: Long,
    val favorite: Boolean,
    val autoSubscribe: Boolean,
    val favTime: Long,
    val list: List<Any?> = mutableListOf(),
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it; a copied
     * instance starts again at 0.
     */
    var syncState = 0

    /** 阅读进度百分比  */
    val progressText: String =
        ((indexPosition + 1) / (bookShelf.chapterCount).toDouble() * 100).toInt().toString() + "%"
}
