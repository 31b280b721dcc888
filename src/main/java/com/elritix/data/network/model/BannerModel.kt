package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerModel(
    val id: Int = 0,
    val title: String = "",
    val image: String = "",
    val desc: String = "",
    val link: String = "",
    val type: Int = 0,
    val color: String = "",
    val tag: String = "",
    val position: Int = 0,
    val extra: String = "",
    // the analytics ids Banner carries (HomeController reports them on a click)
    val eventId: String = "",
    val groupId: String = "",
)
