/*
 * Converts a network recent-collect model into the app's RecentCollect through toRecentCollect,
 * with no other change.
 */
package com.elritix.data

import app.model2.RecentCollect
import com.elritix.data.network.model.RecentCollectModel
import app.util2.toRecentCollect

internal object GetShelfRecentCollectBook1 : Function1<RecentCollectModel, RecentCollect> {
    override fun invoke(it: RecentCollectModel): RecentCollect {
        return it.toRecentCollect()
    }
}
