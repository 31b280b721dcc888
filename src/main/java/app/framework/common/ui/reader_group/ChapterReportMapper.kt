/*
 * Wraps a chapter report in a Success Resource.
 */
package app.framework.common.ui.reader_group

import model.ChapterReport
import resource.Resource
import resource.ResourceState

/**
 * It needs no state, so a single object serves every call.
 */
internal object ChapterReportMapper : (ChapterReport) -> Resource<ChapterReport> {
    override fun invoke(it: ChapterReport): Resource<ChapterReport> =
        Resource(ResourceState.Success, it)
}
