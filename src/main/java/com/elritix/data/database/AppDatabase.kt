package com.elritix.data.database

import androidx.room.b0_2
import app.bookshelf.AdsConfigDao
import app.bookshelf.BaseBookDao
import app.bookshelf.BookShelfDao
import app.bookshelf.BookmarkDao
import app.bookshelf.DownloadDao
import app.bookshelf.LibraryDao
import app.bookshelf.LibraryDao2
import app.bookshelf.OsInfoBuilder
import app.bookshelf.PaymentOrderDao
import app.bookshelf.ReportModelBuilder
import app.bookshelf.SubscribeDao
import app.bookshelf.TaskRunnerFactory
import app.bookshelf.UserDao

/**
 * Accessor names differ from their return types, e.g. shelfOpDao() returns UserDao and
 * searchHistoryDao() returns TaskRunnerFactory. AppDatabase_Impl keeps these pairings and hands
 * out one instance per database.
 */
abstract class AppDatabase : b0_2() {
    abstract fun shelfOpDao(): UserDao

    abstract fun commentLikeDao(): BaseBookDao

    abstract fun historyOpDao(): LibraryDao

    abstract fun searchHistoryDao(): TaskRunnerFactory

    abstract fun readingStatisticDao(): ReportModelBuilder

    abstract fun libraryDao(): LibraryDao2

    abstract fun subscribeDao(): SubscribeDao

    abstract fun paymentOrderDao(): PaymentOrderDao

    abstract fun userActionShowTimeDao(): OsInfoBuilder

    abstract fun downloadDao(): DownloadDao

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun adsConfigDao(): AdsConfigDao

    abstract fun bookShelfDao(): BookShelfDao
}
