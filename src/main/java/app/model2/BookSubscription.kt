package app.model2

/**
 * A user's subscription to a book: either the whole book (auto subscribe) or the chapters in
 * chapterIds.
 */
data class BookSubscription(
    val bookId: Int = 0,
    val name: String = "",
    val cover: String = "",
    val chapterId: Int = 0,
    val updateTime: Long = 0,
    val status: Int = 0,
    val autoSubscribe: Boolean = false,
    val lastChapterTitle: String = "",
    val chapterIds: List<Int> = emptyList()
) {
    fun isAllSubscribed(): Boolean = autoSubscribe
}
