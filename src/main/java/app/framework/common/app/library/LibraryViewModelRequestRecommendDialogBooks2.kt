/*
 * Returns true only when the result holds at least one book.
 */
package app.framework.common.app.library

import app.model2.RecommendResult

object LibraryViewModelRequestRecommendDialogBooks2 : Function1<RecommendResult, Boolean> {
    override fun invoke(result: RecommendResult) = result.books.isNotEmpty()
}
