package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * The fields of app.model2.VIPInfo.
 */
@JsonClass(generateAdapter = true)
data class VIPInfoModel(
    val isOpen: Boolean = false,
    val desc: String = "",
    val expiryTime: Long = 0L,
    val memberH5: String = "",
    val memberPrivilegeH5: String = "",
    val memberDesc: String = "",
    val vipPausedStatus: Int = 0,
    val vipLevel: Int = 0,
    val pausedAutoResumeTime: Long = 0L,
)
