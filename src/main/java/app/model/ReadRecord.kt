package app.model

import androidx.room.Entity

/**
 * A row of the library table: a user's reading position in a book (chapter, position in it, read
 * time) and whether the book is a favorite, since when (favTime, seconds).
 */
@Entity(tableName = "library", primaryKeys = ["bookId", "uid"])
data class ReadRecord(
    var bookId: Int = 0,
    var chapterId: Int = 0,
    var chapterPosition: Int = 0,
    var indexPosition: Int = 0,
    var chapterTitle: String? = null,
    var readTime: Long = 0,
    var favorite: Boolean = false,
    var autoSubscribe: Boolean = false,
    var favTime: Long = 0,
    var isGive: Int = 0,
    var uid: Int = 0,
    var badgeText: String? = null,
    var badgeColor: String? = null,
    var firstChapterId: Int = 0
)
