/*
 * Runs a prepared user query against the dao's database on whatever thread calls it and turns
 * cursor rows into UserEntity objects. The kind given at construction fixes the shape of the
 * result, and because call returns Any?, the caller must cast to the expected type. The query
 * object is kept across calls and not released inside call, so the same instance can be called
 * repeatedly. B is called on it only from finalize.
 */
package app.bookshelf

import androidx.room.b0_2
import androidx.room.g0_2
import app.model.UserEntity
import app.util.ViewFinder
import kotlin.jvm.internal.n_2
import java.util.concurrent.Callable

// Kind 0 loads every user row; any other kind loads the first row or null.
class UserQueryCallable(@JvmField val dao: UserDao_Impl, @JvmField val query: g0_2, @JvmField val kind: Int) : Callable<Any?> {
    /**
     * The branch is chosen on every call, but kind is a val, so a given instance always produces
     * the same result shape.
     */
    override fun call(): Any? = when (kind) {
        0 -> {
            // dao.__db must hold the database object, or the cast throws before any cursor is
            // opened.
            val _cursor = n_2.k(dao.__db as b0_2, query, false)
            try {
                // Column indexes are looked up anew on every call, by name, so the mapping does
                // not depend on the column order the query returns.
                val _cursorIndexOfUid = ViewFinder.columnIndex(_cursor, "uid")
                val _cursorIndexOfNick = ViewFinder.columnIndex(_cursor, "nick")
                val _cursorIndexOfAvatar = ViewFinder.columnIndex(_cursor, "avatar")
                val _cursorIndexOfMobile = ViewFinder.columnIndex(_cursor, "mobile")
                val _cursorIndexOfEmail = ViewFinder.columnIndex(_cursor, "email")
                val _cursorIndexOfEmailVerify = ViewFinder.columnIndex(_cursor, "email_verify")
                val _cursorIndexOfRegTime = ViewFinder.columnIndex(_cursor, "regTime")
                val _cursorIndexOfVipLevel = ViewFinder.columnIndex(_cursor, "vipLevel")
                val _cursorIndexOfVipTime = ViewFinder.columnIndex(_cursor, "vipTime")
                val _cursorIndexOfVipExpiredTime = ViewFinder.columnIndex(_cursor, "vipExpiredTime")
                val _cursorIndexOfCoin = ViewFinder.columnIndex(_cursor, "coin")
                val _cursorIndexOfPremium = ViewFinder.columnIndex(_cursor, "premium")
                val _cursorIndexOfDedicatedPremium = ViewFinder.columnIndex(_cursor, "dedicated_premium")
                val _cursorIndexOfCheckedIn = ViewFinder.columnIndex(_cursor, "checkedIn")
                val _cursorIndexOfVipState = ViewFinder.columnIndex(_cursor, "vipState")
                val _cursorIndexOfLastLoginType = ViewFinder.columnIndex(_cursor, "lastLoginType")
                val _cursorIndexOfToken = ViewFinder.columnIndex(_cursor, "token")
                val _cursorIndexOfLastLoginTime = ViewFinder.columnIndex(_cursor, "lastLoginTime")
                val _cursorIndexOfFollowAuthorNumber = ViewFinder.columnIndex(_cursor, "followAuthorNumber")
                val _cursorIndexOfUserIdentity = ViewFinder.columnIndex(_cursor, "user_identity")
                val _cursorIndexOfUserShortStory = ViewFinder.columnIndex(_cursor, "user_short_story")
                // The list is sized from the cursor's row count, and an empty cursor yields an
                // empty list rather than null.
                val _result = ArrayList<UserEntity>(_cursor.count)
                // The cursor starts before the first row, so moveToNext visits every row once, in
                // the order the query sorted them.
                while (_cursor.moveToNext()) {
                    val _item: UserEntity
                    // Flag columns become true for any nonzero value, and token and lastLoginTime
                    // stay null when the column is NULL.
                    _item = UserEntity(
                        _cursor.getInt(_cursorIndexOfUid),
                        _cursor.getString(_cursorIndexOfNick),
                        _cursor.getString(_cursorIndexOfAvatar),
                        _cursor.getString(_cursorIndexOfMobile),
                        _cursor.getString(_cursorIndexOfEmail),
                        _cursor.getInt(_cursorIndexOfEmailVerify),
                        _cursor.getLong(_cursorIndexOfRegTime),
                        _cursor.getInt(_cursorIndexOfVipLevel),
                        _cursor.getLong(_cursorIndexOfVipTime),
                        _cursor.getLong(_cursorIndexOfVipExpiredTime),
                        _cursor.getInt(_cursorIndexOfCoin),
                        _cursor.getInt(_cursorIndexOfPremium),
                        _cursor.getInt(_cursorIndexOfDedicatedPremium),
                        _cursor.getInt(_cursorIndexOfCheckedIn) != 0,
                        _cursor.getInt(_cursorIndexOfVipState) != 0,
                        _cursor.getInt(_cursorIndexOfLastLoginType),
                        if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken),
                        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) null else _cursor.getLong(_cursorIndexOfLastLoginTime),
                        _cursor.getInt(_cursorIndexOfFollowAuthorNumber),
                        _cursor.getInt(_cursorIndexOfUserIdentity),
                        _cursor.getInt(_cursorIndexOfUserShortStory) != 0
                    )
                    _result.add(_item)
                }
                // The filled list becomes the value of the when branch and the result of call.
                _result
            } finally {
                // The cursor is closed even if a row fails to map, but the query stays open for
                // later calls.
                _cursor.close()
            }
        }
        else -> {
            // With no rows the null default is returned.
            var _result: UserEntity? = null
            val _cursor = n_2.k(dao.__db as b0_2, query, false)
            try {
                val _cursorIndexOfUid = ViewFinder.columnIndex(_cursor, "uid")
                val _cursorIndexOfNick = ViewFinder.columnIndex(_cursor, "nick")
                val _cursorIndexOfAvatar = ViewFinder.columnIndex(_cursor, "avatar")
                val _cursorIndexOfMobile = ViewFinder.columnIndex(_cursor, "mobile")
                val _cursorIndexOfEmail = ViewFinder.columnIndex(_cursor, "email")
                val _cursorIndexOfEmailVerify = ViewFinder.columnIndex(_cursor, "email_verify")
                val _cursorIndexOfRegTime = ViewFinder.columnIndex(_cursor, "regTime")
                val _cursorIndexOfVipLevel = ViewFinder.columnIndex(_cursor, "vipLevel")
                val _cursorIndexOfVipTime = ViewFinder.columnIndex(_cursor, "vipTime")
                val _cursorIndexOfVipExpiredTime = ViewFinder.columnIndex(_cursor, "vipExpiredTime")
                val _cursorIndexOfCoin = ViewFinder.columnIndex(_cursor, "coin")
                val _cursorIndexOfPremium = ViewFinder.columnIndex(_cursor, "premium")
                val _cursorIndexOfDedicatedPremium = ViewFinder.columnIndex(_cursor, "dedicated_premium")
                val _cursorIndexOfCheckedIn = ViewFinder.columnIndex(_cursor, "checkedIn")
                val _cursorIndexOfVipState = ViewFinder.columnIndex(_cursor, "vipState")
                val _cursorIndexOfLastLoginType = ViewFinder.columnIndex(_cursor, "lastLoginType")
                val _cursorIndexOfToken = ViewFinder.columnIndex(_cursor, "token")
                val _cursorIndexOfLastLoginTime = ViewFinder.columnIndex(_cursor, "lastLoginTime")
                val _cursorIndexOfFollowAuthorNumber = ViewFinder.columnIndex(_cursor, "followAuthorNumber")
                val _cursorIndexOfUserIdentity = ViewFinder.columnIndex(_cursor, "user_identity")
                val _cursorIndexOfUserShortStory = ViewFinder.columnIndex(_cursor, "user_short_story")
                // Only the first row is read, and any later rows are ignored.
                if (_cursor.moveToFirst()) {
                    _result = UserEntity(
                        _cursor.getInt(_cursorIndexOfUid),
                        _cursor.getString(_cursorIndexOfNick),
                        _cursor.getString(_cursorIndexOfAvatar),
                        _cursor.getString(_cursorIndexOfMobile),
                        _cursor.getString(_cursorIndexOfEmail),
                        _cursor.getInt(_cursorIndexOfEmailVerify),
                        _cursor.getLong(_cursorIndexOfRegTime),
                        _cursor.getInt(_cursorIndexOfVipLevel),
                        _cursor.getLong(_cursorIndexOfVipTime),
                        _cursor.getLong(_cursorIndexOfVipExpiredTime),
                        _cursor.getInt(_cursorIndexOfCoin),
                        _cursor.getInt(_cursorIndexOfPremium),
                        _cursor.getInt(_cursorIndexOfDedicatedPremium),
                        _cursor.getInt(_cursorIndexOfCheckedIn) != 0,
                        _cursor.getInt(_cursorIndexOfVipState) != 0,
                        _cursor.getInt(_cursorIndexOfLastLoginType),
                        if (_cursor.isNull(_cursorIndexOfToken)) null else _cursor.getString(_cursorIndexOfToken),
                        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) null else _cursor.getLong(_cursorIndexOfLastLoginTime),
                        _cursor.getInt(_cursorIndexOfFollowAuthorNumber),
                        _cursor.getInt(_cursorIndexOfUserIdentity),
                        _cursor.getInt(_cursorIndexOfUserShortStory) != 0
                    )
                }
                // The single entity or null becomes the value returned by call.
                _result
            } finally {
                _cursor.close()
            }
        }
    }

    /**
     * The query's B is called only here, after the callable is no longer reachable, not after each
     * call.
     */
    fun finalize() {
        query.B()
    }
}
