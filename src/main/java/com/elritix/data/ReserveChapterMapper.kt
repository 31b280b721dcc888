/*
 * Converts one page of reserved chapters into a DataResponse, mapping each item and carrying over
 * the paging fields.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.ReserveChapterModel
import model.DataResponse
import model.ReserveChapterInfo

/**
 * Maps [PaginationModel] of [ReserveChapterModel] to [DataResponse] of [ReserveChapterInfo].
 */
internal object ReserveChapterMapper :
    (PaginationModel<ReserveChapterModel>) -> DataResponse<ReserveChapterInfo> {

    override fun invoke(it: PaginationModel<ReserveChapterModel>): DataResponse<ReserveChapterInfo> {
        // The page's nextToken is exposed as nextId; total and hasMore are copied as is. Items
        // keep page order, and an empty page still carries its total and hasMore.
        return DataResponse(
            items = it.data.map { item ->
                ReserveChapterInfo(
                    id = item.id,
                    bookId = item.bookId,
                    chapterId = item.chapterId,
                    title = item.title,
                    price = item.price,
                    status = item.status,
                    time = item.time,
                    reserveCount = item.reserveCount
                )
            },
            total = it.total,
            nextId = it.nextToken,
            hasMore = it.hasMore
        )
    }
}
