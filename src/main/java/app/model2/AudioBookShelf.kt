package app.model2

/**
 * An audio book pulled from the cloud shelf, with the user's listening progress.
 */
data class AudioBookShelf(
    val bookId: Int,
    val bookName: String,
    val authorName: String,
    val cover: BookCover?,
    val intro: String,
    val label: String,
    val status: Int,
    val totalChapter: Int,
    val lastChapterId: Int,
    val lastChapterTitle: String,
    val updateTime: Long,
    val readChapterId: Int,
    val readChapterTitle: String,
    val readPosition: Int,
    val readTime: Long,
    val favoriteTime: Long,
    val sectionId: Int,
    val categoryName: String,
    val subcategoryName: String,
    val badgeText: String,
    val badgeColor: String
)
