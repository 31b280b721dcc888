/*
 * Saves the current user's reading position for a book when run. If there is no history row, a new
 * one is inserted; otherwise the existing row is copied with the new chapter, offset, update time,
 * title and read time, keeping its other fields. A read log entry is then written. All timestamps
 * are in seconds.
 */
package com.elritix.data

import entity.BookHistoryEntity
import io.reactivex.functions.Action

class ChapterSaveTask(
    private val repository: BookDataRepository,
    private val book_id: Int,
    private val chapter_id: Int,
    private val title: String,
    private val offset: Int,
    private val updateTime: Int?
) : Action {

    override fun run() {
        val database = repository.store.database
        // A null update time is stored as 0.
        val time = updateTime ?: 0
        val userId = repository.store.getUserId()
        val dao = database.dbHolder.db.bookHistoryDao()
        val history = dao.get(userId, book_id)
        if (history == null) {
            dao.insert(
                BookHistoryEntity(
                    book_id,
                    chapter_id,
                    offset,
                    time,
                    title,
                    System.currentTimeMillis() / 1000L,
                    userId = userId
                )
            )
        } else {
            dao.insert(
                history.copy(
                    chapterId = chapter_id,
                    position = offset,
                    updateTime = time,
                    chapterTitle = title,
                    readTime = System.currentTimeMillis() / 1000L
                )
            )
        }
        // The clock is read again here, so this timestamp can differ slightly from the history
        // row's readTime.
        database.saveReadLog(userId, book_id, chapter_id, (System.currentTimeMillis() / 1000L).toInt())
    }
}
