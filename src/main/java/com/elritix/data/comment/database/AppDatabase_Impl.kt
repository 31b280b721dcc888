/*
 * Room's implementation of AppDatabase for one table, comment_like, at schema version 1.
 * createOpenHelper gives a RoomOpenHelper a delegate that creates, drops, validates and opens that
 * schema, then lets the configuration's factory build the helper. The invalidation tracker watches
 * comment_like, clearAllTables empties it, and commentLikeDao hands out one lazily built
 * PreferenceStore.
 */
package com.elritix.data.comment.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.PreferenceStore

@Suppress("UNCHECKED_CAST")
class AppDatabase_Impl : AppDatabase() {
  private val _commentLikeDao: PreferenceStore by lazy {
    PreferenceStore(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // comment_id is the primary key, so each comment has at most one row here, and is_like is
        // stored as an integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `comment_like` (`comment_id` INTEGER NOT NULL, `is_like` INTEGER NOT NULL, PRIMARY KEY(`comment_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Room compares the hash stored here with the first hash passed to RoomOpenHelper when the
        // file is opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '25403f10830ecb72cf76af489b98dc1e')")
      }

      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `comment_like`")
        // Callbacks receive onDestructiveMigration only after the table has been dropped.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase and the invalidation tracker are set up before the callbacks run, so the
        // callbacks can already use this database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Runs before any migration step, and onPostMigrate adds nothing back afterwards.
        DBUtil.dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsCommentLike: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        // Position 1 makes comment_id the first and only primary-key column, while 0 keeps is_like
        // out of the key. Both columns are NOT NULL.
        _columnsCommentLike.put("comment_id", TableInfo.Column("comment_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCommentLike.put("is_like", TableInfo.Column("is_like", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCommentLike: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCommentLike: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCommentLike: TableInfo = TableInfo("comment_like", _columnsCommentLike,
            _foreignKeysCommentLike, _indicesCommentLike)
        val _existingCommentLike: TableInfo = TableInfo.read(db, "comment_like")
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // shows the expected and found tables side by side.
        if (!_infoCommentLike.equals(_existingCommentLike)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |comment_like(com.elritix.data.comment.database.entity.CommentLikeEntity).
              | Expected:
              |""".trimMargin() + _infoCommentLike + """
              |
              | Found:
              |""".trimMargin() + _existingCommentLike)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "25403f10830ecb72cf76af489b98dc1e", "de221718a003be9350b3b2d118c84540")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // There are no shadow tables or views, so only writes to comment_like notify observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "comment_like")
  }

  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The rows are deleted inside a transaction, so a failure leaves the table unchanged.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `comment_like`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Once the transaction has ended, a full WAL checkpoint moves the deletes into the main file
      // before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite cannot VACUUM inside a transaction, so this step is skipped while a caller still
      // holds an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(PreferenceStore::class.java, PreferenceStore.getRequiredConverters())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // There are no auto-migrations or specs at version 1.
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun commentLikeDao(): PreferenceStore = _commentLikeDao
}
