/*
 * Builds one insert adapter and several LibraryStatement adapters on the shared database in init,
 * so each is made once per DAO and reused on every call. findChapter binds bookId and uid into a
 * two-argument select and opens a cursor. It finds every column index by name, then maps the first
 * row into a ReadRecord or returns null. insert passes a record to insertAdapter between database
 * calls that run in a fixed order, with k() in a finally block.
 */
package app.bookshelf

import android.database.Cursor
import androidx.room.b0_2
import androidx.room.g0_2
import androidx.work.impl.model.b_2
import app.model.ReadRecord
import app.util.ViewFinder
import kotlin.jvm.internal.n_2

/**
 * Reads and writes of the library table, all going through database.
 */
class LibraryDao_Impl(@JvmField val database: b0_2) {
    /**
     * Built in init from this DAO and database with the argument 10; insert hands each record to
     * it through f.
     */
    @JvmField
    val insertAdapter: b_2

    /**
     * A LibraryStatement on the same database, built with index 1; the update, clear, favorite and
     * readTime adapters below are built the same way with indices 2, 5, 6 and 7.
     */
    @JvmField
    val deleteAdapter: LibraryStatement

    @JvmField
    val updateAdapter: LibraryStatement

    @JvmField
    val clearAdapter: LibraryStatement

    @JvmField
    val favoriteAdapter: LibraryStatement

    @JvmField
    val readTimeAdapter: LibraryStatement

    init {
        insertAdapter = b_2(this, database, 10)
        LibraryStatement(database, 0)
        deleteAdapter = LibraryStatement(database, 1)
        updateAdapter = LibraryStatement(database, 2)
        LibraryStatement(database, 3)
        LibraryStatement(database, 4)
        clearAdapter = LibraryStatement(database, 5)
        favoriteAdapter = LibraryStatement(database, 6)
        readTimeAdapter = LibraryStatement(database, 7)
    }

    /**
     * Returns the first row matching both keys, or null when none does. For example,
     * findChapter(7, 42) binds 42 as bookId and 7 as uid.
     */
    fun findChapter(uid: Int, bookId: Int): ReadRecord? {
        val _sql: String = "select * from library where bookId=? and uid=?"
        // The 2 given here matches the two placeholders in _sql.
        val _statement: g0_2 = g0_2.a(2, _sql)
        // Index 1 binds bookId and index 2 binds uid to match the placeholder order in _sql, which
        // is the reverse of this method's parameter order. Swapping them queries a different row
        // without any error.
        _statement.f0(1, bookId.toLong())
        _statement.f0(2, uid.toLong())
        database.b()
        val _cursor: Cursor = n_2.k(database, _statement, false)
        try {
            // Each index is looked up by column name once, before any row is read, so the mapping
            // below does not depend on the table's column order.
            val _cursorIndexOfBookId: Int = ViewFinder.columnIndex(_cursor, "bookId")
            val _cursorIndexOfChapterId: Int = ViewFinder.columnIndex(_cursor, "chapterId")
            val _cursorIndexOfChapterPosition: Int = ViewFinder.columnIndex(_cursor, "chapterPosition")
            val _cursorIndexOfIndexPosition: Int = ViewFinder.columnIndex(_cursor, "indexPosition")
            val _cursorIndexOfChapterTitle: Int = ViewFinder.columnIndex(_cursor, "chapterTitle")
            val _cursorIndexOfReadTime: Int = ViewFinder.columnIndex(_cursor, "readTime")
            val _cursorIndexOfFavorite: Int = ViewFinder.columnIndex(_cursor, "favorite")
            val _cursorIndexOfAutoSubscribe: Int = ViewFinder.columnIndex(_cursor, "autoSubscribe")
            val _cursorIndexOfFavTime: Int = ViewFinder.columnIndex(_cursor, "favTime")
            val _cursorIndexOfIsGive: Int = ViewFinder.columnIndex(_cursor, "isGive")
            val _cursorIndexOfUid: Int = ViewFinder.columnIndex(_cursor, "uid")
            val _cursorIndexOfBadgeText: Int = ViewFinder.columnIndex(_cursor, "badgeText")
            val _cursorIndexOfBadgeColor: Int = ViewFinder.columnIndex(_cursor, "badgeColor")
            val _cursorIndexOfFirstChapterId: Int = ViewFinder.columnIndex(_cursor, "firstChapterId")
            val _result: ReadRecord?
            if (_cursor.moveToFirst()) {
                val _tmpBookId: Int
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId)
                val _tmpChapterId: Int
                _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId)
                val _tmpChapterPosition: Int
                _tmpChapterPosition = _cursor.getInt(_cursorIndexOfChapterPosition)
                val _tmpIndexPosition: Int
                _tmpIndexPosition = _cursor.getInt(_cursorIndexOfIndexPosition)
                val _tmpChapterTitle: String?
                _tmpChapterTitle = _cursor.getString(_cursorIndexOfChapterTitle)
                val _tmpReadTime: Long
                _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime)
                val _tmpFavorite: Boolean
                // The stored integer becomes a Boolean by comparison with zero: 0 gives false, and
                // 1 or any other non-zero value gives true. autoSubscribe is read the same way.
                _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0
                val _tmpAutoSubscribe: Boolean
                _tmpAutoSubscribe = _cursor.getInt(_cursorIndexOfAutoSubscribe) != 0
                val _tmpFavTime: Long
                _tmpFavTime = _cursor.getLong(_cursorIndexOfFavTime)
                val _tmpIsGive: Int
                // isGive stays an Int and is not turned into a Boolean like favorite.
                _tmpIsGive = _cursor.getInt(_cursorIndexOfIsGive)
                val _tmpUid: Int
                _tmpUid = _cursor.getInt(_cursorIndexOfUid)
                val _tmpBadgeText: String?
                _tmpBadgeText = _cursor.getString(_cursorIndexOfBadgeText)
                val _tmpBadgeColor: String?
                _tmpBadgeColor = _cursor.getString(_cursorIndexOfBadgeColor)
                val _tmpFirstChapterId: Int
                _tmpFirstChapterId = _cursor.getInt(_cursorIndexOfFirstChapterId)
                // Arguments are positional, so their order must follow ReadRecord's parameter
                // order. A swapped pair of same-typed values, such as chapterId and
                // chapterPosition, would still compile and would put each value in the other
                // field.
                _result = ReadRecord(_tmpBookId,_tmpChapterId,_tmpChapterPosition,_tmpIndexPosition,_tmpChapterTitle,_tmpReadTime,_tmpFavorite,_tmpAutoSubscribe,_tmpFavTime,_tmpIsGive,_tmpUid,_tmpBadgeText,_tmpBadgeColor,_tmpFirstChapterId)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The cursor is closed before _statement.B(), and both run even when mapping the row
            // throws.
            _cursor.close()
            _statement.B()
        }
    }

    /**
     * obj is passed to insertAdapter.f as it comes, including null.
     */
    fun insert(obj: ReadRecord?) {
        // b() and c() run before the try, so if either throws, k() is not reached.
        database.b()
        database.c()
        try {
            // database.p() is reached only when insertAdapter.f(obj) returns normally.
            // database.k() runs in finally either way.
            insertAdapter.f(obj)
            database.p()
        } finally {
            database.k()
        }
    }
}
