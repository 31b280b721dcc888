package com.elritix.data

import com.elritix.data.network.model.BookSubscriptionModel
import mapper.BookMapper
import model.SubscriptionChapterIds

internal object SubscriptionChapterIdsMapper : (BookSubscriptionModel) -> SubscriptionChapterIds {

    /**
     * This is a function-value wrapper around BookMapper.toSubscriptionChapterIds and adds no
     * logic.
     */
    override fun invoke(it: BookSubscriptionModel): SubscriptionChapterIds {
        return BookMapper.toSubscriptionChapterIds(it)
    }
}
