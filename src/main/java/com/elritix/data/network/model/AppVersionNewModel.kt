/*
 * Details of an app version offered for update, with an md5 text, a versionCode, Long fileSize and
 * publishTime, and forceUpdate as an Int.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppVersionNewModel(
    val content: String = "",
    val forceUpdate: Int = 0,
    val versionName: String = "",
    val title: String = "",
    val url: String = "",
    val fileSize: Long = 0L,
    val md5: String = "",
    val publishTime: Long = 0L,
    val versionCode: Int = 0,
)
