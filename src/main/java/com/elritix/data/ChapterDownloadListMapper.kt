/*
 * Converts a network chapter download list into the domain ChapterDownloadList, copying each item
 * field by field.
 */
package com.elritix.data

import com.elritix.data.network.model.ChapterDownloadListModel
import model.ChapterDownloadItem
import model.ChapterDownloadList

internal object ChapterDownloadListMapper : (ChapterDownloadListModel) -> ChapterDownloadList {

    override fun invoke(it: ChapterDownloadListModel): ChapterDownloadList {
        // bookId, total and pageSize go by position and must follow the ChapterDownloadList
        // constructor order; items keep network order and an empty list maps to an empty list.
        return ChapterDownloadList(
            it.items.map { data ->
                ChapterDownloadItem(
                    id = data.id,
                    title = data.title,
                    volume = data.volume,
                    wordCount = data.wordCount,
                    price = data.price,
                    coverUrl = data.coverUrl,
                    isVip = data.isVip,
                    isDownloaded = data.isDownloaded,
                    sort = data.sort,
                    fileUrl = data.fileUrl,
                    size = data.size
                )
            },
            it.bookId,
            it.total,
            it.pageSize
        )
    }
}
