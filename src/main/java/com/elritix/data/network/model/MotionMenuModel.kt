package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/** An entry of the account page's menus: up or down, what it opens (jump) and its badge. */
@JsonClass(generateAdapter = true)
data class MotionMenuModel(
    val jump: String = "",
    val title: String = "",
    val icon: String = "",
    val direction: String = "",
    val badgeType: Int = 0,
    val badgeText: String = "",
    val badgeColor: String = "",
)
