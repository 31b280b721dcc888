/*
 * Login response: the token and userId at the top level and the account profile in user, which
 * becomes an empty User when that key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * user holds the fields app.model.UserEntity is built from at login.
 */
@JsonClass(generateAdapter = true)
data class AuthModel(
    val token: String = "",
    val userId: Int = 0,
    val user: User = User(),
) {
    /**
     * Balances (coin, premium, dedicatedPremium), the VIP level, state and times arrive as plain
     * values; absent keys leave zero, false or empty text.
     */
    @JsonClass(generateAdapter = true)
    data class User(
        val uid: Int = 0,
        val nick: String = "",
        val avatar: String = "",
        val mobile: String = "",
        val email: String = "",
        val emailVerify: Int = 0,
        val regTime: Long = 0L,
        val vipLevel: Int = 0,
        val vipTime: Long = 0L,
        val vipExpiredTime: Long = 0L,
        val coin: Int = 0,
        val premium: Int = 0,
        val dedicatedPremium: Int = 0,
        val checkedIn: Boolean = false,
        val vipState: Boolean = false,
        val followAuthorNumber: Int = 0,
        val userIdentity: Int = 0,
        val isShortStoryUser: Int = 0,
        val newUser: Boolean = false,
    )
}
