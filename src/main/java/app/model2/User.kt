package app.model2

/**
 * Every field is required and non-null; an absent email still needs a string, not null.
 */
data class User(
    val id: Int,
    val nick: String,
    val avatar: String,
    val mobile: String,
    val email: String,
    val emailVerify: Boolean,
    val regTime: Long,
    val vipLevel: Int,
    val vipTime: Long,
    val vipExpiry: Long,
    val coin: Int,
    val premium: Int,
    val dedicatedPremium: Int,
    val checkIn: Boolean,
    val vipState: Boolean,
    val lastLoginType: Int,
    val followAuthorNumber: Int,
    val userIdentity: Int,
    val isShorStoryUser: Boolean
) {
    val userId: Int get() = id
    /** 2: a signed-in (not device) account. */
    val accountType: Int get() = userIdentity
}

/** The user has an active VIP membership (VIP perks such as the VIP featured channel). */
val User.hasVipBenefit: Boolean get() = vipState
