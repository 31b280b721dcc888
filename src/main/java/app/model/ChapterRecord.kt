package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the subscribe table: a chapter the user has unlocked (isNeedSync: not yet confirmed
 * by the server).
 */
@Entity(tableName = "subscribe")
data class ChapterRecord(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    var bookId: Int = 0,
    var chapterId: Int = 0,
    var userId: Int = 0,
    var isNeedSync: Boolean = false
)
