package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the reading_statistic table: time read in one book on one day.
 */
@Entity(tableName = "reading_statistic")
data class ReadingTimeValues(
    @PrimaryKey(autoGenerate = true)
    val id: Int?,
    val date: Int,
    val userId: Int,
    val bookId: Int,
    val timeLength: Int
)
