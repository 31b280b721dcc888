/*
 * Turns a RecommendBooks into the a values of its b entries, in order.
 */
package app.framework.common.ui.library

import bc.RecommendBooks

private object RecommendBookIdMapper : (RecommendBooks) -> List<Int> {

    override fun invoke(it: RecommendBooks): List<Int> = it.b.map { it.a }
}
