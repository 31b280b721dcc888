/*
 * Maps the user Room table, keyed by uid, and converts a row into the app.model2.User model
 * through toModel. Four fields are stored under snake_case column names set by ColumnInfo.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model2.User

@Entity(tableName = "user")
data class UserEntity(
    @PrimaryKey
    val uid: Int,
    var nick: String,
    var avatar: String,
    val mobile: String,
    val email: String,
    @ColumnInfo(name = "email_verify")
    val emailVerify: Int,
    val regTime: Long,
    val vipLevel: Int,
    val vipTime: Long,
    var vipExpiredTime: Long,
    var coin: Int,
    var premium: Int,
    @ColumnInfo(name = "dedicated_premium")
    var dedicatedPremium: Int,
    var checkedIn: Boolean,
    var vipState: Boolean,
    var lastLoginType: Int,
    var token: String?,
    var lastLoginTime: Long?,
    val followAuthorNumber: Int,
    @ColumnInfo(name = "user_identity")
    val userIdentity: Int,
    @ColumnInfo(name = "user_short_story")
    var isShortStoryUser: Boolean
) {
    /**
     * Arguments are positional, so their order must follow User's constructor. emailVerify becomes
     * true only when it equals 1, so 0 or 2 give false. token and lastLoginTime are not passed.
     */
    fun toModel() = User(
        uid, nick, avatar, mobile, email, emailVerify == 1, regTime, vipLevel, vipTime, vipExpiredTime,
        coin, premium, dedicatedPremium, checkedIn, vipState, lastLoginType, followAuthorNumber,
        userIdentity, isShortStoryUser
    )
}
