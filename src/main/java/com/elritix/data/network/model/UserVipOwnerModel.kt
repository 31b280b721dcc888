/*
 * The user's own VIP record: level, start and expire times as Long, and coin counts. state,
 * vipStatus and payStatus are separate Int fields, each defaulting to zero.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserVipOwnerModel(
    val userId: Int = 0,
    val level: Int = 0,
    val state: Int = 0,
    val startTime: Long = 0L,
    val expireTime: Long = 0L,
    val days: Int = 0,
    val coin: Int = 0,
    val premium: Int = 0,
    val dailyCoin: Int = 0,
    val totalCoin: Int = 0,
    val title: String = "",
    val desc: String = "",
    val icon: String = "",
    val label: String = "",
    val link: String = "",
    val vipStatus: Int = 0,
    val payStatus: Int = 0,
    val extra: String = "",
)
