package app.model2

/**
 * Only cover may be null. totalPv is text while sourceTotalPv is a number, so comparing them needs
 * a conversion.
 */
data class PersonalizedBookItem(
    /**
     * 书籍 ID
     */
    val bookId: Int,

    /**
     * 书籍名称
     */
    val bookName: String,

    /**
     * 封面
     */
    val cover: BookCover?,

    /**
     * 4 个章节预览
     */
    val chapterPre4: ChapterPreGroup,

    /**
     * 第 1 章内容
     */
    val chapter1Content: String,

    /**
     * 书籍状态
     */
    val bookStatus: Int,

    /**
     * 副分类名称
     */
    val bookSubclassName: String,

    /**
     * 书籍标签
     */
    val bookTag: String,

    /**
     * 书籍介绍
     */
    val bookIntro: String,

    /**
     * 总浏览量
     */
    val totalPv: String,

    /**
     * 源总浏览量
     */
    val sourceTotalPv: Int
)
