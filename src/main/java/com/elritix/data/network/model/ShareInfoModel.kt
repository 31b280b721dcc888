package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/** What a share shows: its picture, link, title and text. */
@JsonClass(generateAdapter = true)
class ShareInfoModel(
    val imageUrl: String = "",
    val link: String = "",
    val title: String = "",
    val content: String = "",
)
