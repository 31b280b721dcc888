/*
 * Converts one page of a user's reading history into a DataResponse of HistoryEntry items, copying
 * paging fields alongside.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.ReadLogItemModel
import model.DataResponse
import model.HistoryEntry

/**
 * Maps [PaginationModel] of [ReadLogItemModel] to [DataResponse] of [HistoryEntry].
 */
internal object UserReadLogMapper :
    (PaginationModel<ReadLogItemModel>) -> DataResponse<HistoryEntry> {

    override fun invoke(it: PaginationModel<ReadLogItemModel>): DataResponse<HistoryEntry> {
        // Items keep page order, and total, nextId and hasMore pass straight through from the
        // page. bookCover becomes an empty string when cover is null or its url is null, so it is
        // never null; every other item field is copied.
        return DataResponse(
            items = it.items.map { item ->
                HistoryEntry(
                    id = item.id,
                    bookName = item.bookName,
                    chapterId = item.chapterId,
                    chapterName = item.chapterName,
                    progress = item.progress,
                    pageIndex = item.pageIndex,
                    readTime = item.readTime,
                    bookCover = item.cover?.url ?: "",
                    lastChapterId = item.lastChapterId,
                    lastReadTime = item.duration,
                    flag = item.flag
                )
            },
            total = it.total,
            nextId = it.nextId,
            hasMore = it.hasMore
        )
    }
}
