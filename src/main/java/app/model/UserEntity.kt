package app.model

/**
 * token and lastLoginTime may be null, and var fields such as coin, premium and vipState can
 * change after construction.
 */
data class UserEntity(
    val uid: Int,
    var nick: String,
    var avatar: String,
    val mobile: String,
    val email: String,
    val emailVerify: Int,
    val regTime: Long,
    val vipLevel: Int,
    val vipTime: Long,
    var vipExpiredTime: Long,
    var coin: Int,
    var premium: Int,
    var dedicatedPremium: Int,
    var checkedIn: Boolean,
    var vipState: Boolean,
    var lastLoginType: Int,
    var token: String?,
    var lastLoginTime: Long?,
    val followAuthorNumber: Int,
    val userIdentity: Int,
    var isShortStoryUser: Boolean
) {
}
