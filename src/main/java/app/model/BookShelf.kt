package app.model

import androidx.room.Embedded
import androidx.room.Entity

/**
 * A row of the book_shelf table: a book on a user's shelf (bookId > 0, id = the book id as text) or
 * a folder (id = its name), with its folder, its ordering scores and its add time (timestamp).
 */
@Entity(tableName = "book_shelf", primaryKeys = ["userId", "id"])
data class BookShelf(
    var userId: Int = 0,
    var sectionId: Int = 0,
    var status: Int = 0,
    var bookUpdateTime: Long = 0,
    var chapterCount: Int = 0,
    var lastChapterId: Int = 0,
    var lastChapterTitle: String? = null,
    var isGive: Int = 0,
    var bookId: Int = 0,
    var name: String? = null,
    var subcategory: String? = null,
    @Embedded
    var cover: BookCoverInfo? = null,
    var badgeText: String? = null,
    var badgeColor: String? = null,
    var id: String = "",
    var folderName: String = "",
    var topDynamicScore: Float = 0f,
    var lastDynamicScore: Float = 0f,
    var top: Int = 0,
    var timestamp: Long = 0,
    var showRedDot: Boolean = false
)
