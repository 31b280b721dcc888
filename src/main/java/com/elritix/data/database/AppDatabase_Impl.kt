/*
 * Implements AppDatabase by creating each DAO on first request and handing back that same object
 * on later calls for this database instance. Most DAOs take the database in their constructor.
 * Four are built empty and then wired with the database, an insertion adapter and numbered
 * statements, all inside their lazy block, so no caller gets a half-wired DAO. The remaining
 * overrides hand over the table and view layout, the open-helper setup with the schema version,
 * and per-DAO class lists, each built fresh on every call.
 */
package com.elritix.data.database

import androidx.room.f0_2
import androidx.room.q_2
import com.google.common.reflect.s_2
import app.bookshelf.AdsConfigDao
import app.bookshelf.BaseBookDao
import app.bookshelf.BookDao
import app.bookshelf.BookDao2
import app.bookshelf.BookShelfDao
import app.bookshelf.BookmarkDao
import app.bookshelf.ChapterCacheDao
import app.bookshelf.CommonUtils
import app.bookshelf.DownloadDao
import app.bookshelf.FocusMathUtil
import app.bookshelf.LibraryDao
import app.bookshelf.LibraryDao2
import app.bookshelf.OsInfoBuilder
import dao.OsInfoBuilderStatement
import app.bookshelf.PaymentOrderDao
import app.bookshelf.PopupActEntityDao
import app.bookshelf.ReportModelBuilder
import dao.ReportModelBuilderStatement
import app.bookshelf.SubscribeDao
import dao.SubscribeDaoStatement
import app.bookshelf.TaskRunnerFactory
import dao.TaskRunnerFactoryStatement
import app.bookshelf.UserDao
import java.util.Collections

class AppDatabase_Impl : AppDatabase() {

    /**
     * Kotlin's lazy uses synchronized initialization by default, so two threads asking for the
     * same DAO at once still get a single instance.
     */
    private val _shelfOpDao: Lazy<UserDao> = lazy { UserDao(this@AppDatabase_Impl) }
    private val _commentLikeDao: Lazy<BookDao2> = lazy { BookDao2(this@AppDatabase_Impl) }
    private val _historyOpDao: Lazy<LibraryDao> = lazy { LibraryDao(this@AppDatabase_Impl) }
    private val _subscribeDao: Lazy<SubscribeDao> = lazy {
        val subscribeDao = SubscribeDao()
        subscribeDao.database = this@AppDatabase_Impl
        subscribeDao.insertionAdapter = androidx.work.impl.model.b_2(subscribeDao, this@AppDatabase_Impl, 17)
        // Both statements are the same class and differ only in the index passed, 0 and 1 here;
        // ReportModelBuilder below takes 0 to 2.
        subscribeDao.firstStatement = SubscribeDaoStatement(this@AppDatabase_Impl, 0)
        subscribeDao.secondStatement = SubscribeDaoStatement(this@AppDatabase_Impl, 1)
        subscribeDao
    }
    private val _readingStatisticDao: Lazy<ReportModelBuilder> =
        lazy {
            val readingStatisticDao = ReportModelBuilder()
            readingStatisticDao.database = this@AppDatabase_Impl
            readingStatisticDao.insertionAdapter =
                androidx.work.impl.model.b_2(readingStatisticDao, this@AppDatabase_Impl, 14)
            readingStatisticDao.firstStatement = ReportModelBuilderStatement(this@AppDatabase_Impl, 0)
            readingStatisticDao.secondStatement = ReportModelBuilderStatement(this@AppDatabase_Impl, 1)
            readingStatisticDao.thirdStatement = ReportModelBuilderStatement(this@AppDatabase_Impl, 2)
            readingStatisticDao
        }
    private val _libraryDao: Lazy<LibraryDao2> = lazy { LibraryDao2(this@AppDatabase_Impl) }
    /**
     * Unlike the one-argument constructors around them, PaymentOrderDao and DownloadDao also take
     * a second argument, 0 in both.
     */
    private val _paymentOrderDao: Lazy<PaymentOrderDao> =
        lazy { PaymentOrderDao(this@AppDatabase_Impl, 0) }
    private val _searchHistoryDao: Lazy<TaskRunnerFactory> =
        lazy {
            val searchHistoryDao = TaskRunnerFactory()
            searchHistoryDao.database = this@AppDatabase_Impl
            searchHistoryDao.insertionAdapter =
                androidx.work.impl.model.b_2(searchHistoryDao, this@AppDatabase_Impl, 15)
            searchHistoryDao.firstStatement = TaskRunnerFactoryStatement(this@AppDatabase_Impl, 0)
            searchHistoryDao.secondStatement = TaskRunnerFactoryStatement(this@AppDatabase_Impl, 1)
            searchHistoryDao
        }
    private val _downloadDao: Lazy<DownloadDao> = lazy { DownloadDao(this@AppDatabase_Impl, 0) }
    private val _bookmarkDao: Lazy<BookmarkDao> = lazy { BookmarkDao(this@AppDatabase_Impl) }
    private val _adsConfigDao: Lazy<AdsConfigDao> = lazy { AdsConfigDao(this@AppDatabase_Impl) }
    private val _bookShelfDao: Lazy<BookShelfDao> = lazy { BookShelfDao(this@AppDatabase_Impl) }
    private val _userActionShowTimeDao: Lazy<OsInfoBuilder> =
        lazy {
            val userActionShowTimeDao = OsInfoBuilder()
            userActionShowTimeDao.database = this@AppDatabase_Impl
            userActionShowTimeDao.insertionAdapter =
                androidx.work.impl.model.b_2(userActionShowTimeDao, this@AppDatabase_Impl, 13)
            userActionShowTimeDao.firstStatement = OsInfoBuilderStatement(this@AppDatabase_Impl, 0)
            userActionShowTimeDao.secondStatement = OsInfoBuilderStatement(this@AppDatabase_Impl, 1)
            userActionShowTimeDao
        }

    /**
     * Reading value builds the DAO on the first call and returns the stored instance afterwards,
     * so repeated calls never create a second DAO.
     */
    override fun libraryDao(): LibraryDao2 = this._libraryDao.value

    override fun subscribeDao(): SubscribeDao = this._subscribeDao.value

    override fun paymentOrderDao(): PaymentOrderDao = this._paymentOrderDao.value

    override fun shelfOpDao(): UserDao = this._shelfOpDao.value

    override fun commentLikeDao(): BaseBookDao = this._commentLikeDao.value

    override fun historyOpDao(): LibraryDao = this._historyOpDao.value

    override fun bookShelfDao(): BookShelfDao = this._bookShelfDao.value

    override fun adsConfigDao(): AdsConfigDao = this._adsConfigDao.value

    override fun userActionShowTimeDao(): OsInfoBuilder = this._userActionShowTimeDao.value

    override fun downloadDao(): DownloadDao = this._downloadDao.value

    override fun bookmarkDao(): BookmarkDao = this._bookmarkDao.value

    override fun readingStatisticDao(): ReportModelBuilder = this._readingStatisticDao.value

    override fun searchHistoryDao(): TaskRunnerFactory = this._searchHistoryDao.value

    /**
     * Builds a q_2 from this database, an empty map, a map from each view to the tables it reads,
     * and sixteen table names, as many as the entities declared on AppDatabase; a new entity or
     * view should be added here as well.
     */
    override fun d(): q_2 {
        val shadow = HashMap<String, String>(0)
        val extend = HashMap<String, Set<String>>(2).apply {
            // extend_book reads library and book, matching the join in its view SQL in
            // DatabaseMigration; extend_book_shelf reads book_shelf and library.
            this["extend_book"] = hashSetOf("library", "book")
            this["extend_book_shelf"] = hashSetOf("book_shelf", "library")
        }
        return q_2(
            this,
            shadow,
            extend,
            "user",
            "book",
            "library",
            "comment_like",
            "shelf_op",
            "history_op",
            "search_history",
            "reading_statistic",
            "subscribe",
            "payment_order",
            "PopupActEntity",
            "user_action_show_time",
            "bookmark",
            "ads_config",
            "book_shelf",
            "download"
        )
    }

    override fun e(config: androidx.room.f_2): m1.d_2 {
        val callback = f0_2(
            config,
            androidx.work.impl.f0_2(this, 32, 2),
            "3fcaf503f016030d3a08ef21d5e01056",
            "f4431365de951970d5c2e71c63f1d2ee"
        )
        // The builder starts from config.a, then takes config.b and the callback before
        // builder.a() produces the configuration that config.c.m turns into the returned value.
        val builder = s_2.l(config.a)
        builder.b = config.b
        builder.c = callback
        val helperConfiguration = builder.a()
        return config.c.m(helperConfiguration)
    }

    /**
     * The map argument is not read; every call returns a new, empty list.
     */
    override fun f(map: LinkedHashMap<Any, Any>): List<Any> {
        return ArrayList()
    }

    /**
     * Returns a new, empty set on every call.
     */
    override fun i(): MutableSet<Any> {
        return HashSet()
    }

    /**
     * Each call builds a new map in which all eighteen DAO classes, including ones with no getter
     * here such as FocusMathUtil and CommonUtils, map to the immutable empty list from
     * Collections.emptyList.
     */
    override fun j(): MutableMap<Class<*>, List<Class<*>>> {
        return HashMap<Class<*>, List<Class<*>>>()
            .apply {
                this[UserDao::class.java] = Collections.emptyList()
                this[BaseBookDao::class.java] = Collections.emptyList()
                this[LibraryDao::class.java] = Collections.emptyList()
                this[PopupActEntityDao::class.java] = Collections.emptyList()
                this[SubscribeDao::class.java] = Collections.emptyList()
                this[ReportModelBuilder::class.java] = Collections.emptyList()
                this[FocusMathUtil::class.java] = Collections.emptyList()
                this[LibraryDao2::class.java] = Collections.emptyList()
                this[PaymentOrderDao::class.java] = Collections.emptyList()
                this[TaskRunnerFactory::class.java] = Collections.emptyList()
                this[DownloadDao::class.java] = Collections.emptyList()
                this[BookmarkDao::class.java] = Collections.emptyList()
                this[ChapterCacheDao::class.java] = Collections.emptyList()
                this[CommonUtils::class.java] = Collections.emptyList()
                this[AdsConfigDao::class.java] = Collections.emptyList()
                this[BookDao::class.java] = Collections.emptyList()
                this[BookShelfDao::class.java] = Collections.emptyList()
                this[OsInfoBuilder::class.java] = Collections.emptyList()
            }
    }
}
