package model

/**
 * A chapter offered for download; size is the file size in bytes.
 */
data class ChapterDownloadItem(
    val id: Int,
    val title: String,
    val volume: String,
    val wordCount: Int,
    val price: Int,
    val coverUrl: String,
    val isVip: Boolean,
    val isDownloaded: Boolean,
    val sort: Int,
    val fileUrl: String,
    val size: Long
)
