/*
 * Predicate that accepts a RecommendBooks only when its b list has entries.
 */
package app.framework.common.ui.library

import bc.RecommendBooks

private object NonEmptyRecommendFilter : (RecommendBooks) -> Boolean {

    override fun invoke(it: RecommendBooks): Boolean = it.b.isNotEmpty()
}
