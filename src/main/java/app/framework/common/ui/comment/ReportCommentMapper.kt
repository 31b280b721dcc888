/*
 * A stateless singleton that wraps every report response as a Success Resource and produces no
 * other state.
 */
package app.framework.common.ui.comment

import bc.ChapterReport
import resource.Resource
import resource.ResourceState

object ReportCommentMapper : Function1<ChapterReport, Resource<ChapterReport>> {
    override fun invoke(it: ChapterReport): Resource<ChapterReport> {
        return Resource(ResourceState.Success, it)
    }
}
