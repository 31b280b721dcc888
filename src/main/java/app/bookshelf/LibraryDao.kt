package app.bookshelf

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.model.ExtendBook
import app.model.ReadRecord
import io.reactivex.Flowable

/** The library table (reading records and favorites) and its extend_book view. */
@Dao
interface LibraryDao {
    @Query("select * from library where bookId=:bookId and uid=:uid")
    fun getReadRecord(bookId: Int, uid: Int): ReadRecord?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: ReadRecord)

    /** Marks a stored record as a favorite since favTime (seconds). */
    @Query("update library set favorite = 1, favTime = :favTime where bookId = :bookId and uid = :uid")
    fun updateRecordUpdate(favTime: Long, bookId: Int, uid: Int)

    @Query("update library set favorite = :favorite where bookId = :bookId and uid = :uid")
    fun updateFavorite(favorite: Boolean, bookId: Int, uid: Int)

    @Query("select * from extend_book where uid = :uid and favorite = 1")
    fun getFavorites(uid: Int): List<ExtendBook>

    @Query("delete from library where bookId = :bookId and uid = :uid")
    fun delete(bookId: Int, uid: Int)

    /** Reading records, newest first; read again when their books are stored (the list shows their names). */
    @Query("select library.* from library left join book on book.bookId = library.bookId where library.uid = :uid and library.readTime > 0 order by library.readTime desc")
    fun getHistories(uid: Int): Flowable<List<ReadRecord>>

    @Query("select * from library where uid = :uid and bookId = :bookId")
    fun getHistory(uid: Int, bookId: Int): Flowable<ReadRecord>

    @Query("update library set chapterId = :chapterId, chapterPosition = :start, indexPosition = :end where bookId = :bookId and uid = :uid")
    fun updatePosition(bookId: Int, uid: Int, chapterId: Int, start: Int, end: Int)
}
