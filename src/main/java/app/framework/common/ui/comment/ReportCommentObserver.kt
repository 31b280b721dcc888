/*
 * Publishes each report Resource unchanged to the view model's reportSubject.
 */
package app.framework.common.ui.comment

import bc.ChapterReport
import resource.Resource

class ReportCommentObserver(private val viewModel: CommentViewModel) : Function1<Resource<ChapterReport>, Unit> {
    override fun invoke(it: Resource<ChapterReport>) {
        viewModel.reportSubject.onNext(it)
    }
}
