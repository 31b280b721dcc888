/*
 * Converts a list of network report book entries into ReportBookInfo objects, copying id, name,
 * reason and description.
 */
package com.elritix.data

import com.elritix.data.network.model.TortBookInfoModel
import model.ReportBookInfo

/**
 * Maps [TortBookInfoModel] to [ReportBookInfo].
 */
internal object ReportBookInfoListMapper : (List<TortBookInfoModel>) -> List<ReportBookInfo> {

    override fun invoke(it: List<TortBookInfoModel>): List<ReportBookInfo> {
        // Order is kept and an empty input gives an empty list.
        return it.map { book ->
            ReportBookInfo(
                id = book.id,
                name = book.name,
                reason = book.reason,
                description = book.description
            )
        }
    }
}
