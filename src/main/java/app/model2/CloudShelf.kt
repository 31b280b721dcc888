package app.model2

/**
 * Only cover may be null. Every other field, isGive included, has no default and must be supplied.
 */
data class CloudShelf(
    /**
     * 书籍 ID
     */
    val bookId: Int,

    /**
     * 收藏时间
     */
    val favTime: Long,

    /**
     * 书籍名称
     */
    val bookName: String,

    /**
     * 书籍更新
     */
    val bookUpdate: Long,

    /**
     * 最后一章 ID
     */
    val lastChapterId: Int,

    /**
     * 最后一章章节名
     */
    val lastChapterTitle: String,

    /**
     * 封面
     */
    val cover: BookCover?,

    val isGive: Boolean,

    /**
     * 书籍状态
     */
    val status: Int,

    /**
     * 副分类名称
     */
    val subclassName: String
)
