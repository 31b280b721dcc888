/*
 * Holds a discount, a text and a count, compared by value.
 */
package model

data class TipsChapterDownloadInfo(
    val discount: Float,
    val text: String,
    val count: Int
)
