/*
 * Turns a stored history record into a BookInfo: f2_2.H on its info, plus a BookShelfItem from the
 * record's fields.
 */
package com.elritix.data

import androidx.core.view.f2_2
import entity.HistoryBookModel
import model.BookInfo
import model.BookShelfItem

internal object HistoryBookMapper : (HistoryBookModel) -> BookInfo {

    override fun invoke(it: HistoryBookModel): BookInfo {
        // The shelf item's id comes from info; finishedFlag becomes true only when it equals 1, so
        // 0 or 2 both give false.
        return BookInfo(
            f2_2.H(it.info),
            BookShelfItem(
                it.info.id,
                it.title,
                it.cover,
                it.author,
                it.status,
                it.lastChapterName,
                it.updateTime,
                it.progress,
                it.chapterCount,
                it.finishedFlag == 1,
                it.lastReadChapterId,
                it.lastReadTime
            )
        )
    }
}
