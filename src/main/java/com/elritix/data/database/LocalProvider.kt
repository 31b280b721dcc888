package com.elritix.data.database

import app.model.Book
import app.model.BookShelf
import app.model.ChapterRecord
import app.model.DownloadEntity
import app.model.ReadRecord
import app.model.ReadingTimeValues
import app.model.UserEntity
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ReadLogItemModel
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class LocalProvider(val db: DatabaseProvider) {

    /**
     * Falls back to an empty string when the DAO returns no folder name.
     */
    fun getTopFolderName(userId: Int): String = db.database.bookShelfDao().getTopFolderName(userId) ?: ""

    /**
     * Returns the stored book when nothing relevant changed, otherwise the incoming book stamped
     * with the current time in seconds.
     */
    fun upsertBook(book: Book): Book {
        val localBook = db.database.bookDao().getBook(book.bookId)
        return if (localBook == null) {
            book.copy(
                bookUpdateTime = System.currentTimeMillis() / 1000
            ).apply { db.database.bookDao().insertBook(this) }
        } else if (book.chapterUpdateTime == localBook.chapterUpdateTime && book.copyright == localBook.copyright) {
            db.database.bookDao().insertBook(
                book.copy(
                    bookUpdateTime = System.currentTimeMillis() / 1000
                )
            )
            localBook
        } else {
            // Keeps the local chapterLatestUpdate. The update flag stays true once set, and turns
            // on only when chapters are newer and the last chapter id differs.
            book.copy(
                bookUpdateTime = System.currentTimeMillis() / 1000,
                chapterLatestUpdate = localBook.chapterLatestUpdate,
                bookUpdateState = localBook.bookUpdateState || (book.chapterUpdateTime > localBook.chapterUpdateTime && book.lastChapterId != localBook.lastChapterId)
            ).apply { db.database.bookDao().insertBook(this) }
        }
    }

    fun insertBooks(books: ArrayList<Book>, doSort: Boolean) {
        db.database.bookDao().insertAll(books, doSort)
    }

    // insertBookShelves(ids, skuId, type) wrote BookShelfItem rows, a table the database does not have; nothing called it
    // (LocalProviderUncalled.kt, out of the build).

    fun updateBookFields(skuId: Int, userId: Int, bookId: Int, timeLength: Int) {
        db.database.readingStatisticDao()
            .insert(ReadingTimeValues(null, skuId, userId, bookId, timeLength))
    }

    fun updateBookShelfInfo(
        userId: Int,
        couldShelf: ArrayList<BookShelf>
    ): Single<ArrayList<BookShelf>> {
        // The inserts run only on subscription, on the io scheduler, and they overwrite userId on
        // the caller's list items.
        return Single.just(couldShelf)
            .map {
                // store the cloud shelf entries for this user
                couldShelf.forEach { shelf ->
                    shelf.userId = userId
                    db.database.bookShelfDao().insert(shelf)
                }
                couldShelf
            }
            .subscribeOn(Schedulers.io())
    }

    fun addBookToShelf(book: Book, userId: Int, folderName: String) {
        val existShelfItem = db.database.bookShelfDao().get(userId, book.bookId.toString())
        val td = db.database
        // Both scores are read before any reset, so a new item is placed one above the current
        // values, e.g. top 9 and last 4 give 10 and 5.
        val top = td.bookShelfDao().getTopDynamicScore(userId)
        val last = td.bookShelfDao().getLastDynamicScore(userId)
        // A reset only happens for a book already on the shelf. New books skip it, so reset and
        // insert never both run in one call.
        if (null != existShelfItem &&
            (top >= 10000f ||
                    last >= 10000f)
        ) {
            // the ordering scores grew too large, rebalance them
            td.runInTransaction { db.database.bookShelfDao().resetDynamicScore(userId) }
        }
        // An existing shelf entry is left untouched; no fields are refreshed.
        if (null == existShelfItem) {
            td.bookShelfDao().insert(
                BookShelf().apply {
                    this.userId = userId
                    sectionId = book.sectionId
                    bookUpdateTime = book.bookUpdateTime
                    status = book.status
                    chapterCount = book.chapterCount
                    lastChapterId = book.lastChapterId
                    lastChapterTitle = book.lastChapterTitle
                    bookId = book.bookId
                    name = book.name
                    subcategory = book.subcategory
                    cover = book.cover
                    id = bookId.toString()
                    this.folderName = folderName
                    topDynamicScore = top + 1f
                    lastDynamicScore = last + 1f
                    this.top = 0
                    timestamp = System.currentTimeMillis() / 1000
                    showRedDot = false
                }
            )
        }
    }

    /** The timestamp a book added now takes: one past the newest on the user's shelf. */
    fun getTimeStamp(userId: Int): Long = (db.database.bookShelfDao().getMaxTimeStampFromShelfByUid(userId) ?: 0) + 1

    /** Puts the book on the user's shelf (outside any folder) with the given timestamp. */
    fun inSertBook(book: Book, userId: Int, timestamp: Long) {
        db.database.bookShelfDao().insert(
            BookShelf(
                userId, book.sectionId, book.status, book.bookUpdateTime, book.chapterCount, book.lastChapterId,
                book.lastChapterTitle, 0, book.bookId, book.name, book.subcategory, book.cover, null, null,
                book.bookId.toString(), timestamp = timestamp
            )
        )
    }

    /** Marks the user's read record of the book as on the shelf (type 0) or off it (type 1). */
    fun updateReadTime(userId: Int, bookId: Int, type: Int) {
        db.database.libraryDao().updateFavorite(type == 0, bookId, userId)
    }

    /**
     * Merges local favorites with the cloud shelf. Books on both sides are rebuilt from local
     * favorite data, with an empty folder and zero scores.
     */
    fun bookShelfMigration(userId: Int, could: ArrayList<BookShelf>): Single<ArrayList<BookShelf>> {
        val favorites = db.database.libraryDao().getFavorites(userId)
        val shelves = ArrayList<BookShelf>()
        // local favorites that also exist in the cloud shelf
        val synced = favorites.filter { item ->
            could.any { item.book.bookId == it.bookId }
        }.map { item ->
            BookShelf(
                userId, item.book.sectionId, item.book.status, item.book.bookUpdateTime, item.book.chapterCount,
                item.book.lastChapterId, item.book.lastChapterTitle, item.isGive, item.book.bookId, item.book.name,
                item.book.subcategory, item.book.cover, item.badgeText, item.badgeColor, item.book.bookId.toString(), "",
                0f, 0f, 0, item.favTime, item.book.bookUpdateState
            )
        }
        // cloud entries without a local favorite
        val cloudOnly = could.filter { item ->
            favorites.none { item.bookId == it.book.bookId }
        }
        // local favorites missing from the cloud shelf
        val localOnly = favorites.filter { item ->
            could.none { item.book.bookId == it.bookId }
        }.map { item ->
            BookShelf(
                userId, item.book.sectionId, item.book.status, item.book.bookUpdateTime, item.book.chapterCount,
                item.book.lastChapterId, item.book.lastChapterTitle, item.isGive, item.book.bookId, item.book.name,
                item.book.subcategory, item.book.cover, item.badgeText, item.badgeColor, item.book.bookId.toString(), "",
                0f, 0f, 0, item.favTime, item.book.bookUpdateState
            )
        }
        // This order decides timestamps: local-only first, then cloud-only, then books on both
        // sides.
        shelves.addAll(localOnly)
        shelves.addAll(cloudOnly)
        shelves.addAll(synced)

        // With no existing rows the base is 0, so the first merged entry gets timestamp 1.
        val maxTs = db.database.bookShelfDao().getMaxTimeStampFromShelfByUid(userId) ?: 0

        return Single.just(shelves)
            .map {
                // store the merged entries after the newest existing one
                shelves.forEachIndexed { index, shelf ->
                    shelf.userId = userId
                    // Each entry follows the newest stored one in list order, e.g. maxTs 100 and
                    // three entries give 101, 102 and 103.
                    shelf.timestamp = maxTs + index + 1
                    db.database.bookShelfDao().insert(shelf)
                }
                shelves
            }
            .subscribeOn(Schedulers.io())
    }

    fun observeUser(): Flowable<List<UserEntity>> = db.database.userDao().observeUser()

    fun observeLoginedUser(): Flowable<UserEntity> = db.database.userDao().observeLoginedUser()

    fun saveUser(user: UserEntity) {
        val userId = user.uid
        // After the user is stored, that user's statistics, subscription, ads config and
        // reading-time rows are cleared.
        db.database.userDao().addUser(user)
        db.database.historyOpDao().deleteAll(userId)
        db.database.historyOpDao().deleteUnNecessryData()
        db.database.subscribeDao().deleteByUid(userId)
        db.database.adsConfigDao().deleteByUid(userId)
        db.database.readingStatisticDao().deleteByUid(userId.toLong())
    }

    // mergeUserInfo, updateVipInfo, updateUserLevel, setUserFlag and getReadingRecord wrote user and
    // record fields the tables do not have (score, isBooked, userExp, flagAdFree...); nothing called them
    // (LocalProviderUncalled.kt, out of the build).

    fun getDownloadTask(bookId: Int, userId: Int): DownloadEntity? {
        return db.database.downloadDao().download(bookId, userId)
    }

    fun updateReadRecord(bookId: Int, chapterId: Int, userId: Int) {
        db.database.subscribeDao().insert(
            ChapterRecord().apply {
                id = null
                this.chapterId = chapterId
                this.bookId = bookId
                this.userId = userId
            }
        )
    }

    fun deleteBookShelf(id: Int, userId: Int) {
        db.database.bookShelfDao().deleteBook(userId, id)
    }

    fun deleteBySku(skuId: String, channel: String) {
        db.database.paymentOrderDao().deleteBySku(skuId, channel)
    }

    fun updateDownloadProgress(bookId: Int, userId: Int, chapterId: Int, downloadedCount: Int, progressTotal: Int) {
        // Example: 5 chapters stored, 3 more downloaded and a total of 20 store 8 downloaded and
        // 15 remaining. A total of 0 or no remainder keeps the old downloading count.
        getDownloadTask(bookId, userId)?.let {
            db.database.downloadDao().updateDownload(chapterId, it.downloadedChapterNum + downloadedCount, System.currentTimeMillis(), if (progressTotal == 0 || progressTotal - it.downloadedChapterNum <= 0) it.downloadingChapterNum else progressTotal - it.downloadedChapterNum, bookId, userId)
        }
    }

    // shelf

    /**
     * Writes a pulled page of the cloud read log over the user's reading records (book, chapter,
     * position, read time) and returns the ids of its books, in page order.
     */
    fun saveCloudHistory(userId: Int, page: PaginationModel<ReadLogItemModel>): List<Int> {
        val dao = db.database.libraryDao()
        page.data.forEach { item ->
            val record = dao.getReadRecord(item.id, userId) ?: ReadRecord(bookId = item.id, uid = userId)
            dao.insert(
                record.copy(
                    chapterId = item.chapterId,
                    chapterTitle = item.chapterName,
                    chapterPosition = item.progress,
                    indexPosition = item.pageIndex,
                    readTime = item.readTime
                )
            )
        }
        return page.data.map { it.id }
    }

    /** Stores each chapter as unlocked for the user (confirmed by the server, so no sync needed). */
    fun saveSubscribedChapters(userId: Int, bookId: Int, chapterIds: List<Int>) {
        chapterIds.forEach {
            db.database.subscribeDao().insert(ChapterRecord(bookId = bookId, chapterId = it, userId = userId))
        }
    }

    /** Removes all of the user's download tasks. */
    fun clearDownload(userId: Int) {
        db.database.downloadDao().deleteAll(userId)
    }

    /** The day a reading_statistic row counts for, as yyyyMMdd (e.g. 20240131). */
    fun readingDate(timeMillis: Long): Int =
        SimpleDateFormat("yyyyMMdd", Locale.US).format(timeMillis).toInt()

    /**
     * The user's reading time per day of the month (month 1..12), keyed by the day as yyyyMMdd;
     * days without reading are left out.
     */
    fun getMonthlyReadingTime(userId: Int, year: Int, month: Int): Map<String, Int> {
        val first = year * 10000 + month * 100
        return db.database.readingStatisticDao().getBetween(userId, first + 1, first + 31)
            .groupBy { it.date.toString() }
            .mapValues { (_, rows) -> rows.sumOf { it.timeLength } }
    }

    /**
     * Drops the stored content of these chapters of the book, so they are read again from the
     * server (now unlocked) the next time.
     */
    fun deleteCloudBookDataByIds(ids: IntArray, userId: Int, bookId: Int) {
        val chapters = CacheClient.chapterKv(bookId)
        ids.forEach { chapters.remove(it.toString()) }
    }
}
