package model2

/**
 * A user's chapter download task for one book, as the download table holds it (ModelConverter's
 * toCatalogEntity; the download worker only checks that one exists). updateTime is in seconds.
 */
data class CatalogEntry(
    val bookId: Int,
    val userId: Int,
    val downloadState: Int,
    val downloadedChapterNum: Int,
    val downloadingChapterNum: Int,
    val updateTime: Long
)
