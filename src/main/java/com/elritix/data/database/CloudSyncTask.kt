/*
 * The untyped constructor fields are read differently by taskType: target is a BookShelfDao for 0
 * and 1 and an EventUploader otherwise, payload is the cloud list or a TransportTarget, number is
 * the user id or the attempt count, and extra is a MutableSet of book ids shared with the caller
 * or a Runnable callback. Mode 0 merges cloud shelf entries into read records and stored books and
 * collects ids that have no local book. Mode 1 copies cloud reading progress into read records and
 * collects every id. The last mode uploads when connected and otherwise schedules a retry.
 */
package com.elritix.data.database

import android.net.ConnectivityManager
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import function.SelectedFunction
import lambda.SelectedAction
import app.model.Book
import model.CloudReadLog
import app.model.CloudShelfEntry
import app.model.ReadRecord
import store.EventStore
import transport.TransportTarget
import upload.EventUploader
import upload.RetryScheduler

/**
 *
 * Runs a cloud shelf sync, a cloud read log sync or an upload attempt, chosen by taskType.
 */
class CloudSyncTask(
    val target: Any,
    val payload: Any,
    val number: Int,
    val extra: Any,
    val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                val provider = target as BookShelfDao
                val cloudShelf = payload as List<CloudShelfEntry>
                val userId = number
                val rest = extra as MutableSet<Int>
                val bookDao = provider.db.database.bookDao()
                val readRecordDao = provider.db.database.readRecordDao()
                cloudShelf.forEachIndexed { index, cloudShelfEntry ->
                    val recordEntity = readRecordDao.getReadRecord(userId, cloudShelfEntry.bookId)
                    if (recordEntity == null) {
                        // A new record gets readTime of now minus index in seconds: at time 1000,
                        // three entries get 1000, 999 and 998, so sorting by read time keeps the
                        // cloud order with the first entry newest.
                        readRecordDao.insertRecord(
                            ReadRecord(
                                bookId = cloudShelfEntry.bookId,
                                readTime = System.currentTimeMillis() / 1000 - index,
                                inShelf = true,
                                shelfTime = cloudShelfEntry.shelfTime,
                                shelfState = cloudShelfEntry.shelfState,
                                userId = userId,
                                groupId = cloudShelfEntry.groupId,
                                groupName = cloudShelfEntry.groupName
                            )
                        )
                    } else {
                        // An existing record is written back only when one of these four shelf
                        // fields differs, and insertRecord is used for that write as well.
                        if (recordEntity.shelfState != cloudShelfEntry.shelfState
                        || recordEntity.shelfTime != cloudShelfEntry.shelfTime
                        || recordEntity.groupName != cloudShelfEntry.groupName
                        || recordEntity.groupId != cloudShelfEntry.groupId
                        ) {
                            recordEntity.shelfState = cloudShelfEntry.shelfState
                            recordEntity.inShelf = true
                            recordEntity.shelfTime = cloudShelfEntry.shelfTime
                            recordEntity.userId = userId
                            recordEntity.groupId = cloudShelfEntry.groupId
                            recordEntity.groupName = cloudShelfEntry.groupName
                            readRecordDao.insertRecord(recordEntity)
                        }
                    }

                    val bookId = cloudShelfEntry.bookId
                    val dbEntity = bookDao.queryBook(bookId)
                    if (dbEntity != null) {
                        // Because && binds tighter than ||, the book is flagged when the cloud
                        // updateTime is newer and the last chapter differs, or when the stored
                        // book is already flagged: cloud 200 against 100 with chapter 7 against 5
                        // gives true, while equal times give true only if hasUpdate is set.
                        val dbUpdate = cloudShelfEntry.updateTime > dbEntity.updateTime && cloudShelfEntry.lastChapterId != dbEntity.lastChapterId || dbEntity.hasUpdate
                        val book = cloudShelfEntry.run {
                            Book.merge(
                                dbEntity,
                                title,
                                chapterCount,
                                status,
                                cover,
                                lastChapterId,
                                lastChapterTitle,
                                updateTime,
                                System.currentTimeMillis() / 1000L,
                                0L,
                                dbUpdate,
                                -18882087
                            )
                        }
                        bookDao.insertBook(book)
                    } else {
                        // Ids with no stored book are not merged; they go into the shared set, so
                        // after the loop the caller holds every shelf id that is missing locally.
                        rest.add(bookId)
                    }
                }
            }
            1 -> {
                val provider = target as BookShelfDao
                val cloudReaLog = payload as List<CloudReadLog>
                val userId = number
                val rest = extra as MutableSet<Int>
                val readRecordDao = provider.db.database.readRecordDao()
                cloudReaLog.forEachIndexed { _, item ->
                    val recordEntity = readRecordDao.getReadRecord(userId, item.bookId)
                    if (recordEntity == null) {
                        // chapterIndex is chapterPosition minus one, floored at 0: position 3
                        // gives 2, and positions 1 and 0 both give 0. Read-log records are created
                        // with inShelf false.
                        readRecordDao.insertRecord(ReadRecord(bookId = item.bookId,
                            chapterId = item.chapterId,
                            chapterIndex = Math.max(item.chapterPosition - 1, 0),
                            chapterTitle = item.chapterTitle,
                            readTime = item.readTime,
                            inShelf = false,
                            userId = userId))
                    } else {
                        // On an existing record only the progress fields and userId are
                        // overwritten, so shelf state, shelf time and group stay as they were.
                        val record = recordEntity.apply {
                            chapterId = item.chapterId
                            chapterTitle = item.chapterTitle
                            chapterIndex = Math.max(item.chapterPosition - 1, 0)
                            readTime = item.readTime
                            this.userId = userId
                        }
                        readRecordDao.insertRecord(record)
                    }
                    // Unlike mode 0, every id in the log is added, whether or not its record
                    // already existed.
                    rest.add(item.bookId)
                }
            }
            else -> {
                val uploader = target as EventUploader
                val transportContext = payload as TransportTarget
                var attempt = number
                val callback = extra as Runnable
                val workScheduler = uploader.workScheduler
                val guard = uploader.guard
                try {
                    // The metrics store goes through the store's guarded call before connectivity
                    // is checked.
                    val metricsStore = uploader.metricsStore
                    (guard as EventStore).runGuarded(SelectedAction(metricsStore, 15))
                    // A null active network counts as offline, the same as one that is present but
                    // not connected.
                    val activeNetworkInfo = (uploader.context.getSystemService("connectivity") as ConnectivityManager)
                        .activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        uploader.uploadEvents(transportContext, attempt)
                    } else {
                        // No network: schedule the next attempt inside a store transaction
                        val store = guard as EventStore
                        val database = store.openDatabase()
                        store.retryIfLocked(SelectedAction(database, 20), SelectedFunction(14))
                        val nextAttempt = attempt + 1
                        // setTransactionSuccessful is reached only if schedule returns normally;
                        // endTransaction in finally runs either way, so a failing schedule ends
                        // the transaction without marking it successful.
                        try {
                            (workScheduler as RetryScheduler).schedule(transportContext, nextAttempt, false)
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    }
                } catch (e: SynchronizationException) {
                    // A SynchronizationException from any step in the try, whether the guarded
                    // call, the upload or the offline branch, also schedules the next attempt,
                    // here with attempt raised by one and outside any transaction.
                    attempt++
                    (workScheduler as RetryScheduler).schedule(transportContext, attempt, false)
                } finally {
                    // The callback runs after every outcome, including exceptions that are not
                    // caught here and still propagate afterwards.
                    callback.run()
                }
            }
        }
    }

}
