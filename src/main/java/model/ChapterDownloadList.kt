/*
 * A book's downloadable chapters, with the total count and page size.
 */
package model

data class ChapterDownloadList(
    val items: List<ChapterDownloadItem>,
    val bookId: Int,
    val total: Int,
    val pageSize: Int
)
