package app.bookshelf

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.model.UserEntity
import io.reactivex.Flowable

/** The user table: the signed-in user (the newest row with a token) and earlier accounts. */
@Dao
abstract class UserDao {
    /** The signed-in user first; an empty list once nobody is signed in. */
    @Query("select * from user where token is not NULL order by lastLoginTime desc")
    abstract fun observeUser(): Flowable<List<UserEntity>>

    @Query("select * from user where token is not NULL order by lastLoginTime desc")
    abstract fun observeLoginedUser(): Flowable<UserEntity>

    /** Every account used on this device, newest login first. */
    @Query("select * from user order by lastLoginTime desc")
    abstract fun observeUsers(): Flowable<List<UserEntity>>

    @Query("select * from user where token is not NULL order by lastLoginTime desc")
    abstract fun getCurrentUser(): UserEntity?

    /** Clears the user table before inserting the given user. */
    @Transaction
    open fun addUser(user: UserEntity) {
        deleteAll()
        inertOrUpdate(user)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun inertOrUpdate(user: UserEntity)

    @Update
    abstract fun updateUser(user: UserEntity)

    @Query("delete from user")
    abstract fun deleteAll()
}
