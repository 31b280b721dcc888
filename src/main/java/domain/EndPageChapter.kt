/*
 * One chapter in EndPageBooks' chapters, with id, title and content.
 */
package domain

data class EndPageChapter(
    val id: Int,
    val title: String,
    val content: String
)
