package app.model

import androidx.room.Entity

/**
 * A row of the download table: a user's chapter download task for one book.
 */
@Entity(tableName = "download", primaryKeys = ["bookId", "userId"])
data class DownloadEntity(
    val bookId: Int,
    val userId: Int,
    val downloadState: Int = 0,
    val downloadedChapterNum: Int = 0,
    val downloadingChapterNum: Int = 0,
    val updateTime: Long = 0
)
