/*
 * The server's reply to a chapter report: code, message and the report's outcome.
 */
package app.model2

data class ChapterReportResult(
    val code: Int,
    val message: String,
    val data: ComplaintChapterData
)
