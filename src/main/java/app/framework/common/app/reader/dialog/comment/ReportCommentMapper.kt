/*
 * Passes each ChapterReportResult unchanged to m_2.D to build a Resource, with no check on its
 * contents.
 */
package app.framework.common.app.reader.dialog.comment

import app.model2.ChapterReportResult
import okhttp3.m_2
import resource.Resource

internal object ReportCommentMapper : (ChapterReportResult) -> Resource {

    override fun invoke(p1: ChapterReportResult) = m_2.D(p1)

}
