package app.model2

/**
 * A book as the store, library and reader screens show it. Only id is required, so an empty slot
 * is Book(-1, bookType = 0).
 * @property category 分类名
 * @property subClass 子分类名
 * @property tag 书籍标签
 * @property totalPv 书籍收藏数
 * @property cover 封面
 * @property favTime 映射时间（秒）
 * @property isStore 是否在书架中
 * @property isSerial 连载中
 * @property isFree 限免书籍
 */
data class Book(
    val id: Int,
    val sectionId: Int = 0,
    val categoryId: Int = 0,
    val name: String = "",
    val authorName: String = "",
    val label: String = "",
    val tags: String = "",
    val intro: String = "",
    val category: String = "",
    val updateTime: Long = 0,
    val chapterCount: Int = 0,
    val wordCount: Int = 0,
    val subClass: String = "",
    val status: Int = 0,
    val tag: String = "",
    val vipBookLabel: Int = 0,
    val coverUrl: String = "",
    val finished: Int = 0,
    val score: Float = 0f,
    val totalPv: Int = 0,
    val shortIntro: String = "",
    val subtitle: String = "",
    val cover: BookCover? = null,
    val favTime: Long = 0,
    val isStore: Boolean = false,
    val score2: Float = 0f,
    val desc: String = "",
    val lastChapterId: Int = 0,
    val lastChapterTitle: String = "",
    val lastChapterTime: Long = 0,
    val authorNameRaw: String = "",
    val author: String = "",
    val source: String = "",
    val pageNumber: Int = 0,
    val pageId: Int = 0,
    val wordTotal: String = "",
    val coverHeight: Int = 0,
    val extra: String = "",
    val titleNo: String = "",
    val vipState: Int = 0,
    val isSerial: Boolean = false,
    val authorId: Int = 0,
    val isFree: Boolean = false,
    val lastChapterDesc: String = "",
    val bookType: Int = 0
) {
    // The screens read some fields under a second name.
    val title: String get() = name
    val description: String get() = intro
    val categoryName: String get() = category
    val pv: Int get() = totalPv
    val totalPvText: String get() = totalPv.toString()
    val bookId: Int get() = id
}
