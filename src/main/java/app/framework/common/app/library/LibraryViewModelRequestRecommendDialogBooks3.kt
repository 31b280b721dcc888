/*
 * Maps the result to its book ids, keeping their order and any duplicates.
 */
package app.framework.common.app.library

import app.model2.RecommendResult

object LibraryViewModelRequestRecommendDialogBooks3 : Function1<RecommendResult, List<Int>> {
    override fun invoke(result: RecommendResult) = result.books.map { book-> book.id }
}
