package com.elritix.data

import com.elritix.data.network.model.RecentCollectModel
import app.model2.RecentCollect
import app.util2.toRecentCollect

/**
 * Maps [RecentCollectModel] to [RecentCollect].
 */
internal object SimilarHotUnreadBookMapper : (RecentCollectModel) -> RecentCollect {

    /**
     * This wraps toRecentCollect so it can be passed as a plain function value.
     */
    override fun invoke(it: RecentCollectModel): RecentCollect {
        return it.toRecentCollect()
    }
}
