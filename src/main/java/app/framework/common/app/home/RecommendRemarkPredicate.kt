/*
 * Predicate that keeps only store recommendations whose remark is non-empty.
 */
package app.framework.common.app.home

import app.model2.StoreRecommend

object RecommendRemarkPredicate : Function1<StoreRecommend, Boolean> {
    override fun invoke(it: StoreRecommend): Boolean = it.remark.isNotEmpty()
}
