package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the history_op table: a reading-history change not yet synced (chapterId and position
 * -1 mark a removed book); uid <= 0 before the user is known.
 */
@Entity(tableName = "history_op")
data class HistoryLogEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    @ColumnInfo(name = "uid")
    val userId: Int,
    val bookId: Int,
    val chapterId: Int,
    val position: Int
)
