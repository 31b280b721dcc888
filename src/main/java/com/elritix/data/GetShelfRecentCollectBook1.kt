package com.elritix.data

import app.model2.SimilarBookInfo
import com.elritix.data.network.model.RecentCollectModel
import converter.EntityMapper

internal object GetShelfRecentCollectBook1 : Function1<RecentCollectModel, SimilarBookInfo> {
    override fun invoke(it: RecentCollectModel): SimilarBookInfo {
        // Converts one recent-collect model; holds no state, so one instance serves all.
        return EntityMapper.toSimilarBookInfo(it)
    }
}
