package app.model2

/**
 * The server's last reading position of a book; status 0 means there is none to offer.
 */
data class ReadLogInfo(
    val id: Int,
    val bookName: String,
    val chapterId: Int,
    val readTime: Long,
    val duration: Long,
    val status: Int = 0,
    val position: Long = 0
) {
    val title: String get() = bookName
}
