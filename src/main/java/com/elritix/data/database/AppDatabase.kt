/*
 * Declares the Room schema for the app's main database. The entities set its tables, and
 * ExtendBook and BookShelfEntity are views over those tables. Room compares the version number
 * with the one stored in an existing file to decide which migrations to run. With exportSchema
 * false, Room writes no schema JSON during the build. Callers reach DAOs only through the abstract
 * getters, and the concrete subclass supplies their bodies.
 */
package com.elritix.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.bookshelf.AdsConfigDao
import app.bookshelf.BookDao
import app.bookshelf.BookShelfDao
import app.bookshelf.BookmarkDao
import app.bookshelf.CommentLikeDao
import app.bookshelf.DownloadDao
import app.bookshelf.HistoryOpDao
import app.bookshelf.LibraryDao
import app.bookshelf.PaymentOrderDao
import app.bookshelf.ReadingStatisticDao
import app.bookshelf.ShelfOpDao
import app.bookshelf.SubscribeDao
import app.bookshelf.UserDao
import app.model.AdConfigRecord
import app.model.Book
import app.model.BookShelf
import app.model.BookShelfEntity
import app.model.BookmarkRecord
import app.model.ChapterRecord
import app.model.CommentLikeRecord
import app.model.DownloadEntity
import app.model.ExtendBook
import app.model.PaymentOrderEntity
import app.model.PopupActEntity
import app.model.ReadRecord
import app.model.ReadingTimeValues
import app.model.SearchHistory
import app.model.ShelfOp
import app.model.UserEntity
import entity.HistoryLogEntity
import entity.UserActionRecord

/**
 * The app's main database ("<package>.db", version 32). room-compiler writes AppDatabase_Impl,
 * which hands out one instance of each DAO.
 */
@Database(
    entities = [
        UserEntity::class, Book::class, ReadRecord::class, CommentLikeRecord::class, ShelfOp::class,
        HistoryLogEntity::class, SearchHistory::class, ReadingTimeValues::class, ChapterRecord::class,
        PaymentOrderEntity::class, PopupActEntity::class, UserActionRecord::class, BookmarkRecord::class,
        AdConfigRecord::class, BookShelf::class, DownloadEntity::class
    ],
    views = [ExtendBook::class, BookShelfEntity::class],
    version = 32,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each getter is abstract, so adding one here leaves AppDatabase_Impl failing to compile until
     * it overrides it, because that subclass is concrete.
     */
    abstract fun userDao(): UserDao

    abstract fun bookDao(): BookDao

    abstract fun shelfOpDao(): ShelfOpDao

    abstract fun commentLikeDao(): CommentLikeDao

    abstract fun historyOpDao(): HistoryOpDao

    abstract fun readingStatisticDao(): ReadingStatisticDao

    abstract fun libraryDao(): LibraryDao

    abstract fun subscribeDao(): SubscribeDao

    abstract fun paymentOrderDao(): PaymentOrderDao

    abstract fun downloadDao(): DownloadDao

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun adsConfigDao(): AdsConfigDao

    abstract fun bookShelfDao(): BookShelfDao
}
