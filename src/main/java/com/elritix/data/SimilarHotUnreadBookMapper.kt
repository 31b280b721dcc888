package com.elritix.data

import com.elritix.data.network.model.RecentCollectModel
import mapper.BookMapper
import model.SimilarUnreadBook

/**
 * Maps [RecentCollectModel] to [SimilarUnreadBook].
 */
internal object SimilarHotUnreadBookMapper : (RecentCollectModel) -> SimilarUnreadBook {

    /**
     * This wraps BookMapper.toSimilarUnreadBook so it can be passed as a plain function value.
     */
    override fun invoke(it: RecentCollectModel): SimilarUnreadBook {
        return BookMapper.toSimilarUnreadBook(it)
    }
}
