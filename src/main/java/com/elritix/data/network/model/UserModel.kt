package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * The server side of app.model2.User (the login type is kept on the device); shortStory 2 marks a
 * short-story reader.
 */
@JsonClass(generateAdapter = true)
data class UserModel(
    val id: Int = 0,
    val nick: String = "",
    val avatar: String = "",
    val mobile: String = "",
    val email: String = "",
    val emailVerify: Int = 0,
    val regTime: Long = 0L,
    val vipLevel: Int = 0,
    val vipTime: Long = 0L,
    val vipExpiry: Long = 0L,
    val coin: Int = 0,
    val premium: Int = 0,
    val dedicatedPremium: Int = 0,
    val checkIn: Boolean = false,
    val vipState: Boolean = false,
    val followAuthorNumber: Int = 0,
    val userIdentity: Int = 0,
    val shortStory: Int = 0,
)
