package com.elritix.data

import com.elritix.data.network.model.BookSubscriptionModel
import app.model2.BookSubscription
import app.util2.toBookSubscription

internal object SubscriptionChapterIdsMapper : (BookSubscriptionModel) -> BookSubscription {

    /**
     * This is a function-value wrapper around toBookSubscription and adds no
     * logic.
     */
    override fun invoke(it: BookSubscriptionModel): BookSubscription {
        return it.toBookSubscription()
    }
}
