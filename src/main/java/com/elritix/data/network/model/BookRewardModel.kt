/*
 * One reward entry joined with the rewarding user; the user fields are read from snake_case JSON
 * keys through their @Json names, the rest by property name, and any missing key takes its
 * default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookRewardModel(
    val id: Int = 0,
    val title: String = "",
    val desc: String = "",
    val icon: String = "",
    val amount: Int = 0,
    val type: Int = 0,
    val status: Int = 0,
    val sort: Int = 0,
    val link: String = "",
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "user_name") val userName: String = "",
    @Json(name = "avatar") val avatar: String = "",
    @Json(name = "reward_time") val rewardTime: Long = 0L,
    @Json(name = "rank") val rank: Int = 0,
    @Json(name = "level") val level: Int = 0,
)
