package com.elritix.data.network.model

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
)
