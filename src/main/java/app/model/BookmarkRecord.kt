package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the bookmark table: a marked place (chapter, position) in a book.
 */
@Entity(tableName = "bookmark")
data class BookmarkRecord(
    val bookId: Int,
    val chapterId: Int,
    val chapterPosition: Int,
    val indexPosition: Int,
    val chapterTitle: String?,
    val markDesc: String?,
    val createTime: Long,
    val userId: Int
) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
