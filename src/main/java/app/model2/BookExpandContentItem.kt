package app.model2

/**
 * All three fields are required, and content is kept as one string.
 */
data class BookExpandContentItem(

    /**
     * 章节 ID
     */
    val chapterId: Int,

    /**
     * 章节名称
     */
    val chapterTitle: String,

    /**
     * 扩展内容
     */
    val content: String
)
