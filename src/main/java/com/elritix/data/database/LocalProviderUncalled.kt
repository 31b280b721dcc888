// Out of the build (build-excludes.txt): six LocalProvider methods of the first commit that nothing calls, verbatim; they
// read user fields, a book-shelf item table and reading-record DAOs that the program's database does not have.
package com.elritix.data.database

import app.model.Book
import app.model.BookShelf
import app.model.BookShelfItem
import app.model.ChapterRecord
import app.model.DownloadEntity
import app.model.ReadRecord
import app.model.ReadingTimeValues
import app.model.UserEntity
import com.elritix.data.network.model.UserVipOwnerModel
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

/**
 * Each user method reads the current user row from userDao, changes some fields and writes it back
 * with inertOrUpdate; with no stored user, nothing is written.
 */
class LocalProvider(private val db: DatabaseProvider) {

    fun insertBookShelves(ids: IntArray, skuId: Int, type: Int) {
        // Each id becomes one BookShelfItem(type, id, skuId, false), so ids [3, 7] with skuId 2
        // give two items sharing type and skuId; an empty array inserts an empty list.
        db.database.readingStatisticDao3().insertAll(ids.map { BookShelfItem(type, it, skuId, false) })
    }

    fun mergeUserInfo(user: UserEntity) {
        // The incoming user takes score, isBooked and newMsgNum from the stored row, so those
        // values survive the merge; with no stored row, the incoming user is not saved.
        db.database.userDao().getCurrentUser()?.let {
            user.score = it.score
            user.isBooked = it.isBooked
            user.newMsgNum = it.newMsgNum
            db.database.userDao().inertOrUpdate(user)
        }
    }

    fun updateVipInfo(userVipOwner: UserVipOwnerModel) {
        db.database.userDao().getCurrentUser()?.let {
            it.vip = userVipOwner.vipStatus
            it.isSigned = userVipOwner.payStatus
            db.database.userDao().inertOrUpdate(it)
        }
    }

    fun updateUserLevel(exp: Int, level: Int, expTillNextLevel: Int) {
        db.database.userDao().getCurrentUser()?.let {
            it.userExp = exp
            it.userLevel = level
            it.expTillNextLevel = expTillNextLevel
            db.database.userDao().inertOrUpdate(it)
        }
    }

    fun setUserFlag() {
        db.database.userDao().getCurrentUser()?.let {
            it.flagAdFree = true
            db.database.userDao().inertOrUpdate(it)
        }
    }

    fun getReadingRecord(bookId: Int, chapterId: Int): ReadRecord {
        // With no stored record, a new ReadRecord(chapterId) is returned but not saved.
        return db.database.readingStatisticDao2().getReadRecord(bookId, chapterId)
            ?: ReadRecord(chapterId)
    }

}
