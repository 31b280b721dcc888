/*
 * The chapter a report concerned, the report's type, and whether it succeeded.
 */
package app.model2

data class ComplaintChapterData(
    val chapterId: Int,
    val type: Int,
    val success: Boolean
)
